// Stand-in for the Pangle ad SDK's PersonalizationPrompt (a type only: the stand-in ads carry none).
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
