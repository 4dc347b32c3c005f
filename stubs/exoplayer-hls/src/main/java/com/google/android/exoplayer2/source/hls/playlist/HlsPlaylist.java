// Stand-in for ExoPlayer's HLS playlist parser (com.google.android.exoplayer:exoplayer-hls, not
// served): the base type that HlsPlaylistParser.parse returns.
package com.google.android.exoplayer2.source.hls.playlist;

public abstract class HlsPlaylist {

    /** The playlist's own URI, against which relative entries resolve. */
    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
