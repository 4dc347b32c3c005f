/*
 * Parses HLS media playlists with ExoPlayer's HlsPlaylistParser, either from a local file or by
 * first writing a remote playlist to a temp file. The parse result is cast to HlsMediaPlaylist, so
 * a master playlist fails with ClassCastException.
 */
package com.vivo.it.college.utils;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

public class HlsPlaylistUtils {

    public static HlsMediaPlaylist parsePlaylist(File file) throws IOException {
        HlsPlaylistParser parser = new HlsPlaylistParser();
        return (HlsMediaPlaylist) parser.parse(Uri.parse(file.getPath()), new FileInputStream(file.getAbsolutePath()));
    }

    /**
     * 先写入临时文件再解析
     */
    public static HlsMediaPlaylist parseRemotePlaylist(String url) throws IOException {
        // The temp name is /temp plus a number from 0 to 4999 plus .m3u8, for example
        // /temp123.m3u8 in the app file directory. A leftover file with that name is deleted
        // first.
        final String dest = "/temp" + new Random().nextInt(5000) + ".m3u8";
        final String destFile = PathManager.getInstance().getFileDir() + dest;
        File file = new File(destFile);
        if (file.exists()) {
            file.delete();
        }
        AnalyticsUtils.writeToFile(url, new File(destFile));

        HlsPlaylistParser parser = new HlsPlaylistParser();
        HlsMediaPlaylist playlist = (HlsMediaPlaylist) parser.parse(Uri.parse(new File(destFile).getPath()), new FileInputStream(destFile));
        file.delete();
        return playlist;
    }
}
