// Replacement for the video cache's file-name generator type (not served): names the cache file of a url.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
