// Stand-in for the game's DetectedVersion: the version that the stand-in host reports.
package net.minecraft;

public record DetectedVersion(String name) {
    public static DetectedVersion tryDetectVersion() {
        return new DetectedVersion("26.1");
    }
}
