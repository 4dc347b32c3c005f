/*
 * Prepares HLS playback data for one video and stores it in the shared LearningApp.m3u8Descs entry
 * for that video id. cacheDefinitions first picks a current definition from the stream list. It
 * then makes sure a rewritten local playlist and key file exist for the first stream, and records
 * each stream's absolute segment URLs by definition. The two private checks decide whether the
 * first stream must be fetched again, and buildSegmentUrls turns relative segment names into URLs
 * by joining them onto the playlist's directory. The rewritten local playlist names the key file
 * by its file name, so the two are rebuilt together.
 */
package com.vivo.it.college.utils;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.M3u8Desc;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.StreamInfo;
import com.vivo.it.college.http.ApiClients;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheUtils {

    /**
     * Reports whether the key file for this video id exists under the player directory; only
     * existence is checked, not content.
     */
    private static boolean hasLocalPlayerJar(String videoId) {
        String fileDir = PathManager.getInstance().getFileDir() + "player/" + videoId + ".jar";
        File file = new File(fileDir);
        return file.exists();
    }

    /**
     * A local playlist counts as usable only if it exists, parses to at least one segment, and has
     * a first segment URL starting with "file", which is what the rewrite in cacheDefinitions
     * writes. A playlist failing the last check is deleted so the next call downloads it again.
     * Parse failures are not caught here.
     */
    private static boolean isLocalM3u8Valid(File file) throws IOException {
        boolean valid = true;
        if (file.exists()) {
            HlsMediaPlaylist m3uPlaylist = HlsPlaylistUtils.parsePlaylist(file);
            if (m3uPlaylist.segments.size() == 0) {
                valid = false;
            } else {
                boolean startsWith = m3uPlaylist.segments.get(0).url.startsWith("file");
                if (!startsWith) {
                    // 本地文件可能是错的，重新下载一次
                    file.delete();
                    valid = false;
                }
            }
        } else {
            valid = false;
        }
        return valid;
    }

    private static List<String> buildSegmentUrls(HlsMediaPlaylist m3uPlaylist, String fileUrl) {
        // Keeps everything up to and including the last slash, e.g. fileUrl x/y/index.m3u8 gives
        // prefix x/y/ and segment seg0.ts becomes x/y/seg0.ts.
        String prefix = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1);
        List<String> urls = new ArrayList<>();
        for (HlsMediaPlaylist.Segment segment : m3uPlaylist.segments) {
            urls.add(prefix + segment.url);
        }
        return urls;
    }

    /**
     * Returns without touching shared state when the list is null or empty. Later lookups use each
     * StreamInfo's own video id, so every entry is expected to carry videoId.
     */
    public static void cacheDefinitions(String videoId, List<StreamInfo> streamInfos) throws IOException {
        if (streamInfos == null || streamInfos.isEmpty()) {
            return;
        }

        // Creates the descriptor and its definition-to-segment-URL map on first use so the puts
        // below always have a target.
        if (LearningApp.m3u8Descs.get(videoId) == null) {
            LearningApp.m3u8Descs.put(videoId, new M3u8Desc());
        }

        if (LearningApp.m3u8Descs.get(videoId).getMap() == null) {
            LearningApp.m3u8Descs.get(videoId).setMap(new HashMap<String, List<String>>());
        }

        Log.e("cxy", "设置清晰度");
        // wifi 下默认选第二个清晰度（只有一个时选第一个），否则选最后一个
        if (NetworkUtils.isWifi(LearningApp.getInstance())) {
            // For example, with 3 streams wifi selects index 1 and other networks index 2; with a
            // single stream both select index 0.
            LearningApp.m3u8Descs.get(streamInfos.get(0).getVideoId()).setCurrentDefinition(streamInfos.get(streamInfos.size() > 1 ? 1 : 0).getDefinition());
        } else {
            LearningApp.m3u8Descs.get(streamInfos.get(0).getVideoId()).setCurrentDefinition(streamInfos.get(streamInfos.size() - 1).getDefinition());
        }
        // 先只下载第一个情况下的m3u8文件及jar文件
        File localM3u8 = new File(PathManager.getInstance().getFileDir() + "player/", videoId + ".m3u8");
        // Fetches again when either the rewritten playlist or the key file is absent or invalid,
        // so both are rebuilt together.
        if (!isLocalM3u8Valid(localM3u8) || !hasLocalPlayerJar(videoId)) {
            // These calls use execute(), so they block the calling thread; the token response is
            // expected to hold at least one token.
            String m3uPlaylistString = ApiClients.getPrimaryApi().fetchContent(streamInfos.get(0).getFileUrl()).execute().body();
            Response<List<String>> response = ApiClients.getLogApi().getHlsUriToken(videoId, 1).execute().body();
            List<String> tokens = response.getData();
            String token = tokens.get(0);

            HlsMediaPlaylist m3uPlaylist = HlsPlaylistUtils.parseRemotePlaylist(m3uPlaylistString);

            // The lazy group stops at the first closing quote after ,URI=, so group 1 is the key
            // URL; a null result skips the key download.
            String pattern = ",URI=\"(.*?)\"";
            String encryptUrl = StringUtils.regexGroup(m3uPlaylistString, pattern, 1);
            if (encryptUrl != null) {
                // The token is appended with "&", so the key URL is expected to already carry a
                // query string.
                String finalEncryptUrl = encryptUrl + "&MtsHlsUriToken=" + token;
                // 下载密钥
                String jarDir = PathManager.getInstance().getFileDir() + "player/" + videoId + ".jar";
                File jarFile = new File(jarDir);
                // Any older key file is removed before downloading to the same path.
                if (jarFile.exists()) {
                    jarFile.delete();
                }
                FileDownloader.downloadFile(finalEncryptUrl, jarDir);
            }
            // 修改m3u8文件
            String newM3uPlaylistString = m3uPlaylistString.replaceAll(pattern, ",URI=\"" + videoId + ".jar\"");
            // Every key URI now points at the local key file by name. Each segment line is then
            // replaced in order by file?pid=<videoId>&id=<index>, e.g. the third segment of video
            // 42 becomes file?pid=42&id=2. Matches are whole lines quoted literally, and
            // replaceFirst means duplicate segment names are consumed one per index.
            for (int i = 0; i < m3uPlaylist.segments.size(); i++) {
                HlsMediaPlaylist.Segment segment = m3uPlaylist.segments.get(i);
                newM3uPlaylistString = newM3uPlaylistString.replaceFirst("(?m)^" + Pattern.quote(segment.url) + "$", Matcher.quoteReplacement("file?pid=" + videoId + "&id=" + i));
            }

            // Written to the same path isLocalM3u8Valid checks, with segments now starting with
            // "file", so later calls skip this branch while the key file remains.
            AnalyticsUtils.writeToFile(newM3uPlaylistString, localM3u8);
            // The stored URLs for the first definition are the remote absolute ones from the
            // original playlist, not the rewritten local names.
            List<String> segmentUrls = buildSegmentUrls(m3uPlaylist, streamInfos.get(0).getFileUrl());
            LearningApp.m3u8Descs.get(streamInfos.get(0).getVideoId()).getMap().put(streamInfos.get(0).getDefinition(), segmentUrls);
        }

        // 再缓存其它清晰度的分片地址
        for (int i = 0; i < streamInfos.size(); i++) {
            // Fills any definition that has no stored URLs yet, including the first one when the
            // local cache was valid but its URLs were never stored; definitions already filled are
            // not fetched again.
            if (LearningApp.m3u8Descs.get(streamInfos.get(i).getVideoId()).getMap().get(streamInfos.get(i).getDefinition()) == null) {
                HlsPlaylistParser playlistParser = new HlsPlaylistParser();
                URLConnection urlConnection = new URL(streamInfos.get(i).getFileUrl()).openConnection();
                // The cast expects each stream URL to serve a media playlist rather than a master
                // playlist.
                HlsMediaPlaylist hlsPlaylist = (HlsMediaPlaylist) playlistParser.parse(Uri.parse(streamInfos.get(i).getFileUrl()), urlConnection.getInputStream());
                List<String> segmentUrls = buildSegmentUrls(hlsPlaylist, streamInfos.get(i).getFileUrl());
                LearningApp.m3u8Descs.get(streamInfos.get(i).getVideoId()).getMap().put(streamInfos.get(i).getDefinition(), segmentUrls);
            }
        }
    }
}
