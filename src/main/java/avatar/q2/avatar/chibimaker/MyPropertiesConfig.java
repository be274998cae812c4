/*
 * Each call loads the whole XML file. A write reads every stored avatar, replaces or adds one key
 * and rewrites the file; read loads it again and decodes a single entry. A value is the Java
 * serialization of the layer list, Base64-encoded so it fits in a text property.
 */
package avatar.q2.avatar.chibimaker;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The layer lists of saved avatars, each under its key (the saved JPEG's path), in one XML
 * properties file.
 */
public class MyPropertiesConfig {
    private final File mFile;

    private MyPropertiesConfig(String path){
        mFile = new File(path);
    }

    /**
     * Returns a new object on each call; two instances on one path see each other's writes only
     * through the file.
     */
    public static MyPropertiesConfig getInstance(String path){
        return new MyPropertiesConfig(path);
    }

    private Properties load() throws IOException {
        Properties properties = new Properties();
        // A missing file reads as empty, so the first write creates it.
        if (mFile.exists()){
            try (InputStream in = new FileInputStream(mFile)) {
                properties.loadFromXML(in);
            }
        }
        return properties;
    }

    public void write(String key, ArrayList<MyImageInfo> list) throws IOException {
        Properties properties = load();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        }
        // NO_WRAP keeps the value on one line, and read() decodes with the same flag.
        properties.setProperty(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        try (OutputStream out = new FileOutputStream(mFile)) {
            properties.storeToXML(out, null);
        }
    }

    // the layer list saved under key; an unknown key throws
    @SuppressWarnings("unchecked")
    public ArrayList<MyImageInfo> read(String key) throws IOException, ClassNotFoundException {
        String value = load().getProperty(key);
        if (null == value){
            throw new IOException("No saved avatar under " + key);
        }
        // A corrupt value, or a MyImageInfo that no longer matches, surfaces as an IOException or
        // ClassNotFoundException from readObject.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return (ArrayList<MyImageInfo>) in.readObject();
        }
    }
}
