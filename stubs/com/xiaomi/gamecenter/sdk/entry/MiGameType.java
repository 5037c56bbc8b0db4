/* Stand-in for the Xiaomi game-center SDK's game type, not the real SDK. */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
    offline
}
