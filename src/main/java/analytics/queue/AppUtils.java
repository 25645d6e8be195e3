package analytics.queue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AppUtils {
    public static volatile boolean debugEnabled;

    private static final String TAG = "analytics";

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    /**
     * The APK Signing Block, which sits right before the zip's central directory and ends with its
     * size and the magic "APK Sig Block 42"; null when the APK has none.
     */
    public static ApkSignature findApkSignature(FileChannel channel) throws IOException {
        long size = channel.size();
        ByteBuffer tail = read(channel, Math.max(0, size - 0xffff - 22), (int) Math.min(size, 0xffff + 22));
        for (int i = tail.capacity() - 22; i >= 0; i--) {
            // The End Of Central Directory record: its comment runs to the end of the file.
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xffff) == tail.capacity() - 22 - i) {
                long cdOffset = tail.getInt(i + 16) & 0xffffffffL;
                if (cdOffset < 32) {
                    return null;
                }
                ByteBuffer footer = read(channel, cdOffset - 24, 24);
                long blockSize = footer.getLong(0);
                if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L
                        || blockSize < 24 || blockSize > cdOffset - 8) {
                    return null;
                }
                return new ApkSignature(read(channel, cdOffset - blockSize - 8, (int) blockSize + 8).array());
            }
        }
        return null;
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        return buffer;
    }

    /** Asks Google Play services' advertising id service; null when it can't be reached. Call off the main thread. */
    public static AdIdInfo getAdIdInfo(Context context) {
        IBinder[] bound = new IBinder[1];
        CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            try {
                if (!connected.await(10, TimeUnit.SECONDS) || bound[0] == null) {
                    return null;
                }
                return new AdIdInfo(call(bound[0], 1).readString(), call(bound[0], 2).readInt() != 0);
            } finally {
                context.unbindService(connection);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** IAdvertisingIdService: 1 = getId(), 2 = isLimitAdTrackingEnabled(true). */
    private static Parcel call(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (code == 2) {
            data.writeInt(1);
        }
        binder.transact(code, data, reply, 0);
        data.recycle();
        reply.readException();
        return reply;
    }
}
