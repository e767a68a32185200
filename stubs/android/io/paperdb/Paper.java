/*
 * Replacement for io.paperdb.Paper (not served here): only the members the app calls. Each key's
 * Serializable value is kept in its own file under the app's files dir (files/paper/<key>).
 */
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Paper {
    private static Book book;

    public static void init(Context context) {
        book = new Book(new File(context.getFilesDir(), "paper"));
    }

    public static Book book() {
        if (book == null) {
            throw new IllegalStateException("Paper.init(context) was not called");
        }
        return book;
    }

    public static class Book {
        private final File dir;

        Book(File dir) {
            this.dir = dir;
        }

        /** The value stored under key, or null when there is none. */
        @SuppressWarnings("unchecked")
        public synchronized <T> T read(String key) {
            File file = new File(dir, key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("Paper: can't read " + key, e);
            }
        }

        public synchronized <T> Book write(String key, T value) {
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
                out.writeObject(value);
            } catch (IOException e) {
                throw new RuntimeException("Paper: can't write " + key, e);
            }
            return this;
        }
    }
}
