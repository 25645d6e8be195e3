// Stand-in for Google Play services AbstractSafeParcelable: base of the safe-parcel stand-ins; writes their fields in the form SafeParcelReader reads.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /** Header with the size left open; returns where the content starts. */
    private static int open(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    private static void close(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    /** Writes one object: pairs of field id and value; a null value leaves its field out. */
    protected static void write(Parcel p, Object... fields) {
        int start = open(p, 0x4F45);
        for (int i = 0; i < fields.length; i += 2) {
            int id = (Integer) fields[i];
            Object v = fields[i + 1];
            if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
            if (v instanceof Integer) {
                p.writeInt(4 << 16 | id);
                p.writeInt((Integer) v);
            } else if (v instanceof Long || v instanceof Double) {
                p.writeInt(8 << 16 | id);
                if (v instanceof Long) p.writeLong((Long) v); else p.writeDouble((Double) v);
            } else if (v != null) {
                int s = open(p, id);
                if (v instanceof String) {
                    p.writeString((String) v);
                } else if (v instanceof byte[]) {
                    p.writeByteArray((byte[]) v);
                } else if (v instanceof Parcelable) {
                    ((Parcelable) v).writeToParcel(p, 0);
                } else {
                    List<?> list = (List<?>) v;
                    p.writeInt(list.size());
                    for (Object o : list) {
                        if (o instanceof byte[]) {
                            p.writeByteArray((byte[]) o);
                        } else {
                            p.writeInt(1);
                            ((Parcelable) o).writeToParcel(p, 0);
                        }
                    }
                }
                close(p, s);
            }
        }
        close(p, start);
    }
}
