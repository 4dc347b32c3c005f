// Stand-in for ExoPlayer's HLS playlist parser (com.google.android.exoplayer:exoplayer-hls, not
// served): a media playlist as a list of its segments.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    public static final class Segment {

        /** The segment's URI as written in the playlist (possibly relative). */
        public final String url;

        public Segment(String url) {
            this.url = url;
        }
    }

    /** The segments in playlist order. */
    public final List<Segment> segments;

    public HlsMediaPlaylist(String baseUri, List<Segment> segments) {
        super(baseUri);
        this.segments = Collections.unmodifiableList(segments);
    }
}
