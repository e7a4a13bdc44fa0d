// Stand-in for the ExoPlayer 2.5 API used by ExoVideoPlayerActivity: no decoding, no network.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
