// Stand-in for the Pangle ad SDK's FilterWord: one reason for disliking an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private String name;

    public String getName() {
        return name;
    }
}
