// Replacement for the video cache's file-name generator type (not served): a type only, since the
// stand-in proxy caches nothing and names no file.
package com.danikula.videocache.file;

public interface FileNameGenerator {
}
