package com.galvitro.pro;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An M3U8 playlist, master (variant entries) or media (segments), parsed from its text.
 */
class MediaPlaylist {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final List<PlaylistItem> items;
    private final int mediaSequence;
    private final int targetDuration;

    private MediaPlaylist(List<PlaylistItem> items, int mediaSequence, int targetDuration) {
        this.items = items;
        this.mediaSequence = mediaSequence;
        this.targetDuration = targetDuration;
    }

    static MediaPlaylist parse(String data) throws ParseException2 {
        if (data == null) {
            throw new ParseException2("no playlist");
        }
        String[] lines = data.split("\r?\n");
        int first = 0;
        while (first < lines.length && lines[first].trim().isEmpty()) {
            first++;
        }
        if (first == lines.length || !lines[first].trim().startsWith("#EXTM3U")) {
            throw new ParseException2("not an M3U8 playlist");
        }
        List<PlaylistItem> items = new ArrayList<>();
        PlaylistItemBuilder builder = new PlaylistItemBuilder();
        int mediaSequence = 0;
        int targetDuration = 0;
        int sequence = 0;
        try {
            for (int i = first + 1; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    mediaSequence = Integer.parseInt(value(line));
                    sequence = mediaSequence;
                } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    targetDuration = Integer.parseInt(value(line));
                } else if (line.startsWith("#EXTINF:")) {
                    String[] info = value(line).split(",", 2);
                    builder.setDuration(Math.round(Double.parseDouble(info[0]) * 1000));
                    builder.setTitle(info.length > 1 ? info[1] : null);
                } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    String attributes = value(line);
                    String bandwidth = attribute(attributes, "BANDWIDTH");
                    String programId = attribute(attributes, "PROGRAM-ID");
                    builder.setStreamInfo(bandwidth == null ? 0 : Integer.parseInt(bandwidth),
                            programId == null ? 0 : Integer.parseInt(programId), attribute(attributes, "CODECS"));
                } else if (line.startsWith("#EXT-X-KEY:")) {
                    String attributes = value(line);
                    String method = attribute(attributes, "METHOD");
                    if (method == null || "NONE".equals(method)) {
                        builder.clearKey();
                    } else {
                        String keyUri = attribute(attributes, "URI");
                        builder.setKey(new EncryptionKey(method, keyUri == null ? null : URI.create(keyUri)));
                    }
                } else if (!line.startsWith("#")) {
                    builder.setSequence(sequence++);
                    builder.setUri(URI.create(line));
                    items.add(builder.build());
                    // the key stays in force for the next segments; all else is per entry
                    builder.setDuration(-1).setTitle(null).setUri(null).clearStreamInfo();
                }
            }
        } catch (IllegalArgumentException e) {
            throw new ParseException2(e.getMessage());
        }
        return new MediaPlaylist(items, mediaSequence, targetDuration);
    }

    private static String value(String line) {
        return line.substring(line.indexOf(':') + 1).trim();
    }

    private static String attribute(String attributes, String name) {
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            if (name.equals(m.group(1))) {
                String v = m.group(2);
                return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    List<PlaylistItem> getItems() {
        return items;
    }

    int getMediaSequence() {
        return mediaSequence;
    }

    int getTargetDuration() {
        return targetDuration;
    }
}
