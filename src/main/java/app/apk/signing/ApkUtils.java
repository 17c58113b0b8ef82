/*
 * Reads and rewrites the trailing structures of a ZIP/APK file, and bundles small Android helpers
 * for metadata, files, permissions and logging. rewriteApk drives the file path. parseZip finds
 * the end-of-central-directory record with parseEocd, then finds the signing block just before the
 * central directory with parseSigningBlock. rewriteApk then writes a copy with one block id
 * removed and the record's central-directory offset moved to match. File reads use absolute
 * positions through readFully, positional reads and transferFully, so the channel's own position
 * does not steer parsing. getAdvertisingInfo separately binds a service and must run off the main
 * thread.
 */
package app.apk.signing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

public abstract class ApkUtils {

    /**
     * Gates only the warning logs in getAdvertisingInfo; the log helpers themselves log
     * unconditionally.
     */
    public static boolean debugEnabled = true;

    public static final String[] hostsPrimary = {
            "openinstall.io",
            "deepinstall.com"
    };

    public static final String[] hostsBackup = {
            "openinstall.io",
            "openlink.cc"
    };

    public static int counter = 0;


    
    /**
     * Packs four bytes with b3 as the high byte, masking each with 0xff so negative bytes do not
     * sign-extend; packBigEndian(0x12, 0x34, 0x56, 0x78) gives 0x12345678.
     */
    public static int packBigEndian(byte b3, byte b2, byte b1, byte b0) {
        return (b3 & 0xff) << 24 | (b2 & 0xff) << 16 | (b1 & 0xff) << 8 | b0 & 0xff;
    }

    
    /**
     * Reads little-endian by passing the bytes to packBigEndian highest address first, so bytes 78
     * 56 34 12 at offset give 0x12345678.
     */
    public static int readIntLE(byte[] array, int offset) {
        return packBigEndian(array[offset + 3], array[offset + 2], array[offset + 1], array[offset]);
    }

    
    /**
     * The high byte is shifted, then masked with 0xff00 to drop sign extension; the returned short
     * can still be negative, so callers mask it with 0xffff to get 0..65535.
     */
    public static short readShortLE(byte[] array, int offset) {
        return (short) (array[offset] & 0xff | array[offset + 1] << 8 & 0xff00);
    }

    
    /**
     * Combines two little-endian ints; the low half is masked with 0xffffffffL so its sign bit
     * does not fill the upper 32 bits.
     */
    public static long readLongLE(byte[] array, int offset) {
        return ((long) packBigEndian(array[offset + 7], array[offset + 6], array[offset + 5], array[offset + 4]) << 32) | (packBigEndian(array[offset + 3], array[offset + 2], array[offset + 1], array[offset]) & 0xffffffffL);
    }

    /**
     * Returns null on the main thread, because the call below waits up to three seconds for the
     * service binder. The com.android.vending lookup only logs a warning when missing and does not
     * stop the attempt. Any failure after binding is caught and logged and yields null, including
     * a null binder when the poll times out. The service is unbound whenever bindService
     * succeeded.
     */
    public static LinkType getAdvertisingInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Throwable ignore) {
            if (debugEnabled) {
                logWarn("com.android.vending not found");
            }
        }
        LinkType result = null;
        final ServiceWaiter waiter = new ServiceWaiter(0);
        String serviceName = "com.google.android.gms.ads.identifier.service.START";
        Intent serviceIntent = new Intent(serviceName);
        serviceIntent.setPackage("com.google.android.gms");
        if (context.bindService(serviceIntent, waiter, Context.BIND_AUTO_CREATE)) {
            try {
                // bound marks the waiter as in use; a waiter already marked is refused with
                // IllegalStateException, which the catch below logs.
                if (waiter.bound) {
                    throw new IllegalStateException();
                }
                waiter.bound = true;
                IBinder binder = (IBinder) waiter.binders.poll(3, TimeUnit.SECONDS);
                String id;
                boolean adTracking;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Transaction 1 returns the identifier string; readException rethrows any
                    // remote error, which the outer catch turns into a null result.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // This int argument is sent with transaction 2; the reply int is read as a
                    // boolean where any nonzero value means true.
                    data.writeInt(1);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    int i = reply.readInt();
                    adTracking = i != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                result = new LinkType(id, 0, adTracking);
            } catch (Throwable ignore) {
                if (debugEnabled) {
                    logWarn("AdvertisingIdClient get AdInfo failed");
                }
            } finally {
                context.unbindService(waiter);
            }
        } else {
            if (debugEnabled) {
                logWarn("AdvertisingIdClient bindService failed");
            }
        }
        return result;
    }

    
    /**
     * Returns null when no end-of-central-directory record is found; a missing or invalid signing
     * block still yields sections, with a null signingBlock.
     */
    public static ZipSections parseZip(FileChannel channel) throws IOException {

        EndOfCentralDir eocd = parseEocd(channel);
        if (eocd == null) {
            return null;
        }

        return new ZipSections(parseSigningBlock(channel, eocd), eocd);
    }

    
    /**
     * Scans backwards from the end in 128-byte windows for the end-of-central-directory signature.
     * A hit counts only if its 22-byte record plus its stated comment length ends exactly at end
     * of file. The search reaches at most 22 + 0xffff bytes back, the largest record with the
     * largest comment. Example with a 100-byte file: minOff is -106, and the only window starts at
     * -28. Its first 28 bytes are zeroed, and file bytes 0..99 fill buffer positions 28..127.
     */
    private static EndOfCentralDir parseEocd(FileChannel channel) throws IOException {
        byte[] buffer = new byte[128];
        final long size = channel.size();
        if (size < 22) {
            return null;
        }
        // consecutive reads overlap by 22 bytes so a record crossing a read boundary is still found
        // the last window may begin before the file, so that its first bytes are scanned too
        long minOff = (size > 22 + 0xffff ? size - 22 - 0xffff : 0) - (buffer.length - 22);
        for (long offset = size - buffer.length; offset >= minOff; offset -= buffer.length - 22) {
            int maxOff = 0;
            if (offset < 0) {
                maxOff = (int) -offset;
                Arrays.fill(buffer, 0, maxOff, (byte) 0);
            }
            long readPosition = (offset < 0) ? 0 : offset;
            ApkUtils.readFully(channel, readPosition, buffer, maxOff, buffer.length - maxOff);

            // pos starts at the buffer length minus 22 so a full record fits in the buffer, and
            // stops at maxOff so the zero padding is never matched.
            for (int pos = buffer.length - 22; pos >= maxOff; pos--) {
                if (buffer[pos] != 0x50 || buffer[pos + 1] != 0x4b || buffer[pos + 2] != 0x05 || buffer[pos + 3] != 0x06) {
                    continue;
                }
                // The comment length sits at record offset 20; cdSize and cdOffset below are
                // unsigned 32-bit values widened to long.
                int commentLength = ApkUtils.readShortLE(buffer, pos + 20) & 0xffff;
                long eocdOffset = offset + pos;
                if (eocdOffset + 22 + commentLength != size) {
                    continue;
                }
                EndOfCentralDir eocd = new EndOfCentralDir();
                eocd.comment = EndOfCentralDir.EMPTY_BYTES;
                eocd.eocdOffset = eocdOffset;
                eocd.diskNumber = ApkUtils.readShortLE(buffer, pos + 4) & 0xffff;
                eocd.startDisk = ApkUtils.readShortLE(buffer, pos + 6) & 0xffff;
                eocd.entriesOnDisk = ApkUtils.readShortLE(buffer, pos + 8) & 0xffff;
                eocd.totalEntries = ApkUtils.readShortLE(buffer, pos + 10) & 0xffff;
                eocd.cdSize = ApkUtils.readIntLE(buffer, pos + 12) & 0xffffffffL;
                eocd.cdOffset = ApkUtils.readIntLE(buffer, pos + 16) & 0xffffffffL;
                // The comment is read from the file, not the buffer, since it can run past the
                // window.
                if (commentLength > 0) {
                    eocd.comment = new byte[commentLength];
                    ApkUtils.readFully(channel, eocd.eocdOffset + 22, eocd.comment, 0, eocd.comment.length);
                }
                return eocd;
            }
        }
        return null;
    }

    
    /**
     * Reads the 24-byte trailer just before the central directory, a size followed by two magic
     * longs, and rejects the block unless both magics match. The size excludes its own leading
     * 8-byte field, so blockSize adds 8, and the block starts at cdOffset minus blockSize. Blocks
     * under 32 bytes, starting before the file or over 20 MiB are refused. So is a block whose
     * leading size differs from the trailer size.
     */
    private static SigningBlock parseSigningBlock(FileChannel in, EndOfCentralDir eocd) throws IOException {

        if (eocd.cdOffset < 32) {
            return null;
        }
        byte[] buffer = new byte[24];
        ApkUtils.readFully(in, eocd.cdOffset - buffer.length, buffer, 0, buffer.length);
        long trailerSize = ApkUtils.readLongLE(buffer, 0);
        long magic1 = ApkUtils.readLongLE(buffer, 8);
        long magic2 = ApkUtils.readLongLE(buffer, 16);

        if (magic1 != 2334950737559900225L || magic2 != 3617552046287187010L) {
            return null;
        }
        int blockSize = (int) (trailerSize + 8);
        long offset = eocd.cdOffset - blockSize;


        if (blockSize < 32 || offset < 0) {
            return null;
        }

        if (blockSize > 20971520) {
            return null;
        }
        // Holds the leading size and all pairs, but not the 24-byte trailer already read.
        ByteBuffer buffer1 = ByteBuffer.allocate((int) (blockSize - 24));
        buffer1.order(ByteOrder.LITTLE_ENDIAN);
        long start = offset;
        int total = 0;
        while (buffer1.hasRemaining()) {
            int bytesRead = in.read(buffer1, start);
            if (bytesRead == -1) {
                break;
            }
            start += bytesRead;
            total += bytesRead;
        }
        if (total != buffer1.capacity()) {
            return null;
        }
        buffer1.flip();
        long leadingSize = buffer1.getLong();
        if (leadingSize != trailerSize) {
            return null;
        }

        SigningBlock signingBlock = new SigningBlock(offset);
        NextValue:
        while (buffer1.remaining() >= 12) {
            long length = buffer1.getLong();
            int blockId = buffer1.getInt();
            int blockValueLength = (int) (length - 4);
            if (blockValueLength < 0 || blockValueLength > buffer1.remaining()) {
                break;
            }

            byte[] array = new byte[blockValueLength];
            buffer1.get(array, 0, blockValueLength);

            // Each stored value is rebuilt with its 12-byte header, so its data is exactly the
            // bytes SigningBlock writes back; a 10-byte value gives 22 bytes of data.
            ByteBuffer buffer2 = ByteBuffer.allocate(array.length + 12);
            buffer2.order(ByteOrder.LITTLE_ENDIAN);
            buffer2.putLong(array.length + 4).putInt(blockId);
            buffer2.put(array);
            SigningValue value = new SigningValue();
            value.data = buffer2.array();
            IdValuePair pair = new IdValuePair(blockId, value);
            // a later entry with the same id replaces the earlier one in place
            for (ListIterator<IdValuePair> it = signingBlock.pairs.listIterator(); it.hasNext();) {
                if (it.next().blockId == blockId) {
                    it.set(pair);
                    continue NextValue;
                }
            }
            signingBlock.pairs.add(pair);
        }
        return signingBlock;
    }

    
    /**
     * Returns null when the package is not found, the app has no metadata bundle, or the key is
     * absent.
     */
    public static Object getMetaData(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle == null ? null : bundle.get(key);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    
    /**
     * Returns the input unchanged when decoding or UTF-8 conversion throws.
     */
    public static String decodeString(String encoded) {
        try {
            byte[] value = StringDecoder.INSTANCE.decode(encoded);
            return new String(value, Charsets.UTF_8);
        } catch (Exception ignore) {
        }
        return encoded;
    }

    
    /**
     * Copies source to dest, removing every signing-block pair with id 987894612; with no signing
     * block, the EOCD comment is cleared instead. A file with no end-of-central-directory record
     * is copied byte for byte. Otherwise the output is the bytes before the signing block, then
     * the rebuilt block, then the original central directory. Last comes a new end record whose
     * cdOffset points past the rebuilt block. Bytes before the block keep their positions, so only
     * that one offset changes.
     */
    public static void rewriteApk(File source, File dest) throws IOException {
        FileInputStream fis = new FileInputStream(source);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(dest);
        } catch (IOException e) {
            fis.close();
            throw e;
        }
        try {
            FileChannel in = fis.getChannel();
            FileChannel out = fos.getChannel();
            ZipSections sections = parseZip(in);
            in.position(0);
            if (sections == null) {
                transferFully(in, out, 0, in.size());
                return;
            }

            EndOfCentralDir originalEocd = sections.eocd;
            // rewrite signing block
            SigningBlock originalSigningBlock = sections.signingBlock;
            if (originalSigningBlock != null) {
                for (Iterator<IdValuePair> iterator = originalSigningBlock.pairs.iterator(); iterator.hasNext(); ) {
                    IdValuePair pair = iterator.next();
                    if (pair.blockId == 987894612) {
                        iterator.remove();
                    }
                }
            } else {
                originalEocd.comment = EndOfCentralDir.EMPTY_BYTES;
            }

            if (originalSigningBlock != null) {
                transferFully(in, out, 0, originalSigningBlock.offset);
                // out.write may write only part of a buffer, so each buffer is drained in a loop.
                for (ByteBuffer buffer : originalSigningBlock.toByteBuffers()) {
                    while (buffer.hasRemaining()) {
                        out.write(buffer);
                    }
                }
                long cdOffset = originalEocd.cdOffset;
                transferFully(in, out, cdOffset, originalEocd.eocdOffset - cdOffset);
            } else {
                transferFully(in, out, 0, originalEocd.eocdOffset);
            }

            long newCdOffset;
            if (originalSigningBlock != null) {
                // Example: a 54-byte block at offset 1000 that loses its only 22-byte pair is
                // rewritten as 32 bytes, so the central directory now starts at 1032.
                newCdOffset = originalSigningBlock.offset + originalSigningBlock.totalLength();
            } else {
                newCdOffset = originalEocd.cdOffset;
            }

            ByteBuffer eocd = originalEocd.serialize(newCdOffset);
            while (eocd.hasRemaining()) {
                out.write(eocd);
            }

        } finally {
            fis.close();
            fos.close();
        }
    }

    /**
     * Failures to create the directory or file are ignored, and write errors are swallowed, so a
     * failed write shows only in the file's content; append chooses adding to or replacing the
     * content.
     */
    public static void writeFile(File file, String content, boolean append) {
        try {
            File directory = file.getParentFile();
            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }
            file.createNewFile();
        } catch (Exception e) {
        }
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            fileWriter = new FileWriter(file, append);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (IOException ignored) {
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static void logDebug(String format, Object... args) {
        final String tag = "OpenInstall";
        Log.d(tag, String.format(format, args));
    }

    /**
     * Lines are joined with no separators, so "a\nb" reads as "ab"; a read failure returns
     * whatever was read so far, possibly empty.
     */
    public static String readFile(File file) {
        StringBuilder result = new StringBuilder();
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(fileReader);
                String s;
                while ((s = bufferedReader.readLine()) != null) {
                    result.append(s);
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    fileReader.close();
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
        }
        return result.toString();
    }

    
    /**
     * Fills array from start with length bytes read at absolute offsets; at end of file it stops
     * quietly, leaving the unread part of array as it was.
     */
    public static void readFully(FileChannel in, long offset, byte[] array, int start, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(array, start, length);
        int totalRead = 0;
        while (totalRead < length) {
            int bytesRead = in.read(buffer, offset + totalRead);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
    }

    
    /**
     * Loops because transferTo may move fewer bytes than asked; offset is absolute in the source
     * channel.
     */
    public static void transferFully(FileChannel in, FileChannel out, long offset, long count) throws IOException {
        while (count > 0) {
            long transferred = in.transferTo(offset, count, out);
            offset += transferred;
            count -= transferred;
        }
    }

    
    /**
     * Checks the permission for this process's own pid and uid.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Formats with String.format, so a literal percent sign in format must be doubled.
     */
    public static void logWarn(String format, Object... args) {
        final String tag = "OpenInstall";
        Log.w(tag, String.format(format, args));
    }

    public static void logError(String format, Object... args) {
        final String tag = "OpenInstall";
        Log.e(tag, String.format(format, args));
    }

}
