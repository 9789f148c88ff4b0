package com.zx.taokesdk.core.util.widget;

import com.danikula.videocache.file.FileNameGenerator;

/**
 * Video cache file name generator given to the cache proxy, which here caches nothing and so never
 * asks it for a name.
 */
public class MyFileNameGenerator implements FileNameGenerator {
}
