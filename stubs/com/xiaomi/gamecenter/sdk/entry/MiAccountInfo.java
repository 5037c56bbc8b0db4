/* Stand-in for the Xiaomi game-center SDK's account info, not the real SDK. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
