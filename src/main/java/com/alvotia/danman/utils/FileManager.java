package com.alvotia.danman.utils;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.model.BaseComicImage;
import com.alvotia.danman.model.ChapterContent;
import com.alvotia.danman.model.ComicChapter;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Local storage under the app's files dir: app/ (APK, audio), images/ (downloaded pictures named
 * by the MD5 of their URL) and comic/comic_id/chapter_id/ (offline chapter images named by
 * image_id).
 */
public class FileManager {

    private static String getRoot() {
        return BWNApplication.applicationContext.getFilesDir().getAbsolutePath() + "/";
    }

    public static String getAPP() {
        return getRoot() + "app/";
    }

    public static String getAudioLocal(ChapterContent chapterContent) {
        return getAPP() + "audio/" + UserUtils.MD5(chapterContent.getContent());
    }

    public static File getLocalPathFile(String url) {
        return new File(getRoot() + "images/" + UserUtils.MD5(url));
    }

    public static File getLocalComicChapterFile(ComicChapter comicChapter) {
        return new File(getRoot() + "comic/" + comicChapter.comic_id + "/" + comicChapter.chapter_id);
    }

    public static File getLocalComicImageFile(BaseComicImage comicImage) {
        return new File(getRoot() + "comic/" + comicImage.comic_id + "/" + comicImage.chapter_id + "/" + comicImage.image_id);
    }

    public static byte[] getBytesByFile(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        }
    }

    /**
     * Null when the file cannot be read.
     */
    public static byte[] readFile(String path) {
        try {
            return getBytesByFile(new File(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static void createFile(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.write(bytes);
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
