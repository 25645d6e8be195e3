package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Safe-parcel reader. A field header is one int: the field id in the low 16 bits, the size in
 * the high 16 bits, or 0xFFFF there and the size in the next int.
 */
public class SafeParcelReader {

    /** Size of the field whose header was just read; leaves the parcel at the field's data. */
    private static int readSize(int header, Parcel parcel) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Reads the object header (id 0x4F45) and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        int end = start + size;
        if ((header & 0xFFFF) != 0x4F45 || end < start || end > parcel.dataSize()) {
            throw new RuntimeException("Bad object header 0x" + Integer.toHexString(header) + " size " + size);
        }
        return end;
    }

    /** Fails unless the fields ended exactly where the object header said. */
    public static void ensureAtEnd(int end, Parcel parcel) {
        if (parcel.dataPosition() != end) {
            throw new RuntimeException("Overread allowed size end=" + end);
        }
    }

    /** Skips a field. */
    public static void skipUnknownField(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Reads a fixed-size field's size: 0 (absent value) only where the field may be null. */
    private static boolean fixed(int header, Parcel parcel, int expected, boolean nullable) {
        int size = readSize(header, parcel);
        if (size != expected && (size != 0 || !nullable)) {
            throw new RuntimeException("Expected size " + expected + " got " + size);
        }
        return size != 0;
    }

    /** Position after a variable-size field, or -1 when it is empty (null). */
    private static int end(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        return size == 0 ? -1 : parcel.dataPosition() + size;
    }

    public static int readInt(int header, Parcel parcel) {
        fixed(header, parcel, 4, false);
        return parcel.readInt();
    }

    public static Integer readIntegerObject(int header, Parcel parcel) {
        return fixed(header, parcel, 4, true) ? parcel.readInt() : null;
    }

    public static long readLong(int header, Parcel parcel) {
        fixed(header, parcel, 8, false);
        return parcel.readLong();
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return readInt(header, parcel) != 0;
    }

    public static Double readDoubleObject(int header, Parcel parcel) {
        return fixed(header, parcel, 8, true) ? parcel.readDouble() : null;
    }

    public static String createString(int header, Parcel parcel) {
        int end = end(header, parcel);
        if (end < 0) return null;
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static byte[] createByteArray(int header, Parcel parcel) {
        int end = end(header, parcel);
        if (end < 0) return null;
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static Bundle createBundle(int header, Parcel parcel) {
        int end = end(header, parcel);
        if (end < 0) return null;
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(end);
        return value;
    }

    public static Parcelable createParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int end = end(header, parcel);
        if (end < 0) return null;
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int end = end(header, parcel);
        if (end < 0) return null;
        ArrayList<T> value = (ArrayList<T>) parcel.createTypedArrayList(creator);
        parcel.setDataPosition(end);
        return value;
    }

    public static ArrayList<byte[]> createByteArrayList(int header, Parcel parcel) {
        int end = end(header, parcel);
        if (end < 0) return null;
        ArrayList<byte[]> value = new ArrayList<>();
        for (int count = parcel.readInt(); count > 0; count--) {
            value.add(parcel.createByteArray());
        }
        parcel.setDataPosition(end);
        return value;
    }
}
