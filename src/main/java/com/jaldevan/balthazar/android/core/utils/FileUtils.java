/*
 * Static helpers for moving bytes between streams and files, reading and writing files that hold a
 * JSON array of storage entities, and deleting files. The JSON helpers come in pairs: a streaming
 * Gson path and a LoganSquare path. The readers take the element class from
 * FileContentStorageModel.jsonStorageClass(), and so does the Gson writer. Both readers return a
 * list on every path, and it is empty when anything fails. The boolean writers log failures and
 * return false, while copy passes IOException on to its caller.
 */
package com.jaldevan.balthazar.android.core.utils;

import android.content.Context;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorDeserializer;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorFormDeserializer;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorageModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FileUtils
{
    /**
     * The private constructor keeps the class from being instantiated, so only its static methods
     * are used.
     */
    private FileUtils(){}

    /**
     * Returns false without touching the file when either argument is null. Otherwise the
     * destination is truncated, and the input stream is closed whether the copy succeeds or fails,
     * so callers must not reuse it.
     */
    public static boolean writeInputStreamToFile(InputStream inputStream, File destinationFile) {

        if (inputStream == null || destinationFile == null) {
            return false;
        }

        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 only at end of stream, so a read of 0 bytes just loops again.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            outputStream.flush();

            return true;

        } catch (IOException e) {
            Timber.d(e, "Error writing to file");
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Timber.d(e, "Error closing input stream");
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Timber.d(e, "Error closing output stream");
                }
            }
        }
    }

    /**
     * Streams the top-level array one element at a time and decodes each as jsonStorageClass, with
     * the result cast unchecked to A.
     */
    public static <A> List<A> readJsonContentFile(Context context, File contentFile, FileContentStorageModel fileContentStorageModel)
    {
        List<A> jsonList;

        try (JsonReader jsonReader = new JsonReader(new FileReader(contentFile))) {
            // The custom deserializers also apply to ApiSponsor and ApiSponsorForm values nested
            // inside other element types. Gson is built anew on each call.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ApiSponsor.class, new ApiSponsorDeserializer())
                    .registerTypeAdapter(ApiSponsorForm.class, new ApiSponsorFormDeserializer())
                    .create();

            jsonList = new ArrayList<>();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                A contentObject = gson.fromJson(jsonReader, fileContentStorageModel.jsonStorageClass());
                jsonList.add(contentObject);
            }
            jsonReader.endArray();

        } catch (JsonParseException | IOException e) {
            // FileNotFoundException is a subclass of IOException, so a missing file lands here and
            // is logged at debug level, not as an error.
            if (e instanceof FileNotFoundException)
                Timber.d("File not found : %s", contentFile.getPath());
            else
                Timber.e(e, "Impossible to read file %s", contentFile.getPath());

            // The list is replaced rather than kept, so one malformed element among ten yields an
            // empty result, not the nine good ones.
            jsonList = new ArrayList<>();

        } catch (Exception e) {
            // This catches non-checked failures, such as the IllegalStateException that beginArray
            // throws when the file's top level is an object.
            e.printStackTrace();

            jsonList = new ArrayList<>();
        }

        return jsonList;
    }

    public static <A> List<A> readJsonContentFileFasterWithLoganSquare(Context context, File contentFile, FileContentStorageModel fileContentStorageModel)
    {
        List<A> jsonList = new ArrayList<>();

        try (InputStream is = new BufferedInputStream(new FileInputStream(contentFile))) {
            // Parses the whole array in one call. If LoganSquare has no mapper for the class, the
            // exception is caught below and an empty list comes back.
            jsonList = LoganSquare.parseList(is, fileContentStorageModel.jsonStorageClass());
        } catch (Exception e) {
            Log.e("FileUtils", "Impossible to read from file " + e.getMessage());
            jsonList = new ArrayList<>();
        }
        return jsonList;
    }

    /**
     * Runs synchronously on the calling thread. It uses a plain Gson without the sponsor adapters,
     * so it writes each element by its default field mapping. The true result is returned only if
     * closing the writer, which flushes the buffer, also succeeds; if close throws, the catch runs
     * and false is returned.
     */
    public static <A> boolean writeJsonContentFileAsync(Context context, File contentFile, FileContentStorageModel fileContentStorageModel, List<A> jsonMediaList)
    {
        try (JsonWriter jsonWriter = new JsonWriter(new BufferedWriter(new FileWriter(contentFile)))) {
            Gson gson = new GsonBuilder().create();

            // The two-space indent makes the file readable at the cost of extra bytes.
            jsonWriter.setIndent("  ");
            jsonWriter.beginArray();
            for (A message : jsonMediaList) {
                gson.toJson(message, fileContentStorageModel.jsonStorageClass(), jsonWriter);
            }
            jsonWriter.endArray();
            return true;

        } catch (IOException e) {
            Log.e("FileUtils", "Impossible to write into file " + e.getMessage());
        } catch (Exception e) {
            Log.e("FileUtils", "Impossible to write into file " + e.getMessage());
        }

        return false;
    }

    public static <A> boolean writeJsonContentFileFasterWithLoganSquare(Context context, File contentFile, FileContentStorageModel fileContentStorageModel, List<A> jsonMediaList)
    {
        // The file is truncated as soon as it is opened, so a failed serialize leaves it empty or
        // partial.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(contentFile))) {
            LoganSquare.serialize(jsonMediaList, os);
            return true;
        } catch (Exception e) {
            Log.e("FileUtils", "Impossible to write into file " + e.getMessage());
        }
        return false;
    }

    public static <A> void writeJsonContentFile(Context context, File contentFile, FileContentStorageModel fileContentStorageModel, List<A> jsonMediaList)
    {
        // The boolean result is dropped, so callers learn of failures only through the log.
        writeJsonContentFileAsync(context, contentFile, fileContentStorageModel, jsonMediaList);
    }

    public static void deleteJsonContentFile(File contentFile)
    {
        if (contentFile.exists())
            contentFile.delete();
    }

    /**
     * Removes direct entries only. File.delete fails on non-empty subdirectories, and listFiles
     * returns null when filesDir is not a readable directory.
     */
    public static void deleteFilesInDir(File filesDir)
    {
        File[] files = filesDir.listFiles();
        if (files != null) {
            for (File file : files)
                file.delete();
        }
    }

    /**
     * Unlike the other helpers, this one lets IOException propagate. The nested finally blocks
     * close the output before the input, even if the copy fails.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

}
