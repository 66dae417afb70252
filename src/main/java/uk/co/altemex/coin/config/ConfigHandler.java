/*
 * Loads and saves DCM.modConfig as pretty-printed JSON in ConfigHandler.file, which must be set
 * before either call. When the file is missing, load installs a fresh default ModConfig and writes
 * it out at once. Otherwise Gson fills the object, and keys the file leaves out keep their field
 * defaults. Read and write errors come out as UncheckedIOException.
 */
package uk.co.altemex.coin.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.*;

import uk.co.altemex.coin.DCM;

public class ConfigHandler {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static File file;

    public static void load() {
        if (!file.exists()) {
            DCM.modConfig = new ModConfig();
            save();
            return;
        }
        try (Reader reader = new FileReader(file)) {
            DCM.modConfig = GSON.fromJson(reader, ModConfig.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void save() {
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(DCM.modConfig, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
