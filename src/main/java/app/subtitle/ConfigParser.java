/*
 * Builds a BitrateTable from SAX callbacks on a limits XML document. ConfigHandler gathers element
 * text between tags and keeps score, bitrate, id and level values in its own fields and lists
 * while a block is open. It commits them when the block closes: limits_per_score fills the score
 * map, and limit_per_ids fills the per-id maps through the add methods. A bad number or unequal
 * score and bitrate counts set failed, and DeviceAdaptation then discards the table.
 */
package app.subtitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ConfigParser {

    /**
     * Holds the parsed limits: scores mapped to bitrates, three id-keyed maps (any decoding,
     * software, hardware), a global hardware bitrate and a fallback. The two global ints stay -1
     * when the XML leaves them out.
     */
    public final class BitrateTable {
        public Map<Integer, Integer> bitratesByScore = null;
        public Map<String, Integer> bitrateById = null;
        public Map<String, Integer> swBitrateById = null;
        public Map<String, Integer> hwBitrateById = null;
        public int hwBitrate = -1;
        public int fallbackBitrate = -1;

        /**
         * The key is device;key when both are given and device alone when key is null; a null
         * device is rejected. The first value stored for a key wins: adding dev;21 twice keeps the
         * first bitrate and returns false.
         */
        public final boolean addBitrate(String device, String key, int bitrate) {
            String deviceId = ((!(device != null) || !(key != null)) ? null : ";");
            String id;
            if (deviceId != null) {
                id = new String(device + deviceId + key);
            } else if (device != null) {
                id = new String(device);
            } else
                return false;
            if (bitrateById.containsKey(id)) {
                return false;
            }
            bitrateById.put(id, bitrate);
            return true;
        }

        /**
         * Same key and duplicate rules as addBitrate, writing to the software map.
         */
        public final boolean addSwBitrate(String device, String key, int bitrate) {
            String deviceId = ((!(device != null) || !(key != null)) ? null : ";");
            String id;
            if (deviceId != null) {
                id = new String(device + deviceId + key);
            } else if (device != null) {
                id = new String(device);
            } else
                return false;
            if (swBitrateById.containsKey(id)) {
                return false;
            }
            swBitrateById.put(id, bitrate);
            return true;
        }

        /**
         * Same key and duplicate rules as addBitrate, writing to the hardware map.
         */
        public final boolean addHwBitrate(String device, String key, int bitrate) {
            String deviceId = ((!(device != null) || !(key != null)) ? null : ";");
            String id;
            if (deviceId != null) {
                id = new String(device + deviceId + key);
            } else if (device != null) {
                id = new String(device);
            } else
                return false;
            if (hwBitrateById.containsKey(id)) {
                return false;
            }
            hwBitrateById.put(id, bitrate);
            return true;
        }

        public BitrateTable() {
            bitratesByScore = new HashMap<>();
            bitrateById = new HashMap<>();
            swBitrateById = new HashMap<>();
            hwBitrateById = new HashMap<>();
        }
    }

    /**
     * Usable only through a parse: table and textBuffer are created in startDocument, so
     * characters or endElement before it would hit null fields. Element names are matched on the
     * second callback argument.
     */
    public final class ConfigHandler extends DefaultHandler {
        public BitrateTable table;
        public boolean failed;
        public int bitrate;
        public int swBitrate;
        public int hwBitrate;
        /**
         * True inside a limits_per_score or limit_per_ids block; there, hw_bitrate counts only for
         * the ids of that block.
         */
        public boolean inIdBlock;
        /**
         * Gathers text from characters calls; endElement reads it and then replaces it, so each
         * value is the text since the previous end tag, trimmed.
         */
        public StringBuffer textBuffer;
        public List<Integer> bitrates;
        public List<Integer> scores;
        public List<String> ids;
        public List<String> levels;
        public int score;

        public ConfigHandler() {
            bitrate = 0;
            swBitrate = 0;
            hwBitrate = 0;
            score = 0;
            inIdBlock = false;
            failed = false;
            bitrates = new ArrayList<>();
            scores = new ArrayList<>();
            ids = new ArrayList<>();
            levels = new ArrayList<>();
            failed = false;
        }

        @Override
        public final void startDocument() throws SAXException {
            failed = false;
            textBuffer = new StringBuffer();
            table = new BitrateTable();
        }

        @Override
        public final void endDocument() throws SAXException {
        }

        @Override
        public final void startElement(String qualifiedName, String name, String envelopeTag, Attributes attrs) throws SAXException {
            // Each limit starts with every value at -1, so a missing child never carries over from
            // the previous limit.
            if (name.equals("limit")) {
                bitrate = -1;
                swBitrate = -1;
                hwBitrate = -1;
                score = -1;
            } else if (name.equals("limits_per_score") || name.equals("limit_per_ids")) {
                bitrate = -1;
                swBitrate = -1;
                hwBitrate = -1;
                score = -1;
                bitrates.clear();
                scores.clear();
                ids.clear();
                levels.clear();
                inIdBlock = true;
            } else if (name.equals("android_versions")) {
                levels.clear();
            } else if (name.equals("apply_to_ids")) {
                ids.clear();
            }
        }

        @Override
        public final void endElement(String qualifiedName, String name, String envelopeTag) throws SAXException {
            int i;
            int i2;
            if (name.equals("limit")) {
                // A limit counts only when it has both a score and a bitrate; for example, score 3
                // with no bitrate child is dropped.
                if (bitrate >= 0 && score >= 0) {
                    scores.add(score);
                    bitrates.add(bitrate);
                }
            } else if (name.equals("limits_per_score")) {
                // Pairs are committed by position, and a repeated score overwrites the earlier one
                // in the map.
                int j = bitrates.size();
                int k = scores.size();
                inIdBlock = false;
                if (j == k) {
                    for (i2 = 0; i2 < j; i2++) {
                        table.bitratesByScore.put(scores.get(i2), bitrates.get(i2));
                    }
                } else {
                    failed = true;
                }
            } else if (name.equals("limit_per_ids")) {
                inIdBlock = false;
                // Each id is paired with each level: two ids and three levels give six keys per
                // map. Without levels, the id alone is the key. Only values not left at -1 are
                // added.
                for (i = 0; i < ids.size(); i++) {
                    String deviceName = ids.get(i);
                    if (levels.size() > 0) {
                        for (i2 = 0; i2 < levels.size(); i2++) {
                            String level = levels.get(i2);
                            if (bitrate >= 0) {
                                table.addBitrate(deviceName, level, bitrate);
                            }
                            if (swBitrate >= 0) {
                                table.addSwBitrate(deviceName, level, swBitrate);
                            }
                            if (hwBitrate >= 0) {
                                table.addHwBitrate(deviceName, level, hwBitrate);
                            }
                        }
                    } else {
                        if (bitrate >= 0) {
                            table.addBitrate(deviceName, null, bitrate);
                        }
                        if (swBitrate >= 0) {
                            table.addSwBitrate(deviceName, null, swBitrate);
                        }
                        if (hwBitrate >= 0) {
                            table.addHwBitrate(deviceName, null, hwBitrate);
                        }
                    }
                }
            } else {
                // Leaf elements parse their trimmed text. A bad number sets failed and parsing
                // goes on. Unknown elements are ignored, but their text is still cleared below.
                try {
                    if (name.equals("score")) {
                        score = Integer.parseInt(textBuffer.toString().trim());
                    } else if (name.equals("fallback_bitrate")) {
                        table.fallbackBitrate = Integer.parseInt(textBuffer.toString().trim());
                    } else if (name.equals("bitrate")) {
                        bitrate = Integer.parseInt(textBuffer.toString().trim());
                    } else if (name.equals("sw_bitrate")) {
                        swBitrate = Integer.parseInt(textBuffer.toString().trim());
                    } else if (name.equals("hw_bitrate")) {
                        hwBitrate = Integer.parseInt(textBuffer.toString().trim());
                        // outside a limits block the value is the global hardware limit
                        if (!inIdBlock) {
                            table.hwBitrate = Integer.parseInt(textBuffer.toString().trim());
                        }
                    } else if (name.equals("id")) {
                        ids.add(textBuffer.toString().trim());
                    } else if (name.equals("level")) {
                        levels.add(textBuffer.toString().trim());
                    }
                } catch (NumberFormatException e) {
                    failed = true;
                }
            }
            // Cleared after every end tag, so a parent's text never includes its children's
            // values.
            textBuffer = new StringBuffer();
        }

        @Override
        public final void characters(char[] buffer, int start, int length) {
            textBuffer.append(new String(buffer, start, length));
        }
    }

}
