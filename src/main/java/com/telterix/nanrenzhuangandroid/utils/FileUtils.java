/*
 * Injectable wrappers over java.io.File and Guava's Files for building paths, making directories,
 * reading, writing and deleting. The only one with logic of its own is recursiveDelete, which
 * deletes depth first and sums the bytes it actually freed.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {

    @Inject
    public FileUtils() {
    }

    public File createFile(String path) {
        return new File(path);
    }

    public File createFile(File parent, String name) {
        return new File(parent, name);
    }

    /**
     * @return the path of the names below the directory, one inside the other
     */
    public File buildPath(File dir, String... names) {
        for (String name : names) {
            // Each name nests under the previous result: buildPath(root, "a", "b") gives root/a/b,
            // and no names returns dir unchanged.
            dir = new File(dir, name);
        }
        return dir;
    }

    /**
     * @return the directory, made with its parents if missing, or null if it can't be made
     */
    public File ensureDirExists(File dir) {
        // mkdirs fails, and null is returned, when a plain file already holds that path or a
        // parent can't be made.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * @return false for a null file, else whether the file can be written
     */
    public boolean canWriteCompat(File file) {
        return file != null && file.canWrite();
    }

    /**
     * @return the first line, or null for an empty file
     */
    public String readFirstLine(File file, Charset charset) throws IOException {
        return Files.asCharSource(file, charset).readFirstLine();
    }

    public void write(byte[] data, File file) throws IOException {
        Files.write(data, file);
    }

    public void touch(File file) throws IOException {
        Files.touch(file);
    }

    /**
     * Deletes the file, or the directory with everything in it, leaving the files the filter
     * does not accept (null: deletes everything).
     *
     * @return the bytes deleted
     */
    public long recursiveDelete(File file, FileFilter filter) {
        long bytes = 0;
        // listFiles returns null for a plain file or an unreadable directory, so only directories
        // recurse; children go first so a directory is empty by the time its own delete is tried.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                bytes += recursiveDelete(child, filter);
            }
        }
        if (filter == null || filter.accept(file)) {
            // The length is read before deleting, since a deleted file reports 0; directories
            // count as 0 bytes. Example: a folder holding 10- and 20-byte files, where the filter
            // keeps the 20-byte one, returns 10, and the folder itself stays because it is not
            // empty.
            long length = file.isFile() ? file.length() : 0;
            if (file.delete()) {
                bytes += length;
            }
        }
        return bytes;
    }
}
