// Stand-in for the Migu music player SDK (com.rich.player): play records are reported to the Migu
// service, which is not reachable here; nothing is sent.
package com.rich.player.report;

public class PlayRecordReporter {
    public static void report(String musicId, String contentId, String resourceType, long startTime, long duration) {
    }
}
