// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): DRM sessions (the app passes none).
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
