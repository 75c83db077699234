/*
 * The stand-in content server's catalogue (see ContentServer): a few paintings in three
 * categories. Each painting's line art is drawn here from rectangles and circles, and its areas
 * are found in the drawing by flood fill and written as N.area files (four big-endian ints posX,
 * posY, width, height, then one byte a mask cell, row by row).
 */
package contentserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class SampleContent {
    static final int SIZE = 256;
    static final int THUMB = 96;
    /** Catalogue time of every item: the version ServerVersionRequest compares. */
    static final long UPDATE_TIME = 1767225600000L;

    static class Painting {
        int id;
        int category;
        int state;
        int check;
        byte[] lineArt;
        byte[] areaArchive;
        byte[] thumbnail;
        int areaCount;

        String thumbName() {
            return "thumb_" + id + ".png";
        }
    }

    /** pk, name (the app localises these), state. */
    private static final Object[][] CATEGORIES = {{1, "ddotty", 3}, {2, "sleep", 3}, {3, "coa", 4}};

    private final Map<String, Painting> paintings = new LinkedHashMap<>();

    SampleContent() {
        for (int id = 1; id <= 12; id++) {
            Painting painting = new Painting();
            painting.id = id;
            painting.category = (Integer) CATEGORIES[(id - 1) % CATEGORIES.length][0];
            painting.state = (Integer) CATEGORIES[(id - 1) % CATEGORIES.length][2];
            painting.check = id <= 2 ? 1 : 0;
            BufferedImage art = draw(id);
            painting.lineArt = png(art);
            List<byte[]> areas = areas(art);
            String[] names = new String[areas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = (i + 1) + ".area";
            }
            painting.areaCount = areas.size();
            painting.areaArchive = zip(names, areas.toArray(new byte[0][]));
            painting.thumbnail = png(thumbnail(art));
            paintings.put(Integer.toString(id), painting);
        }
    }

    Painting painting(String id) {
        return paintings.get(id);
    }

    long version() {
        return UPDATE_TIME;
    }

    int limitFree() {
        return 200;
    }

    /** Draws painting id: a frame and shapes placed by the id, in black on transparent. */
    static BufferedImage draw(int id) {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(4));
        g.drawRect(2, 2, SIZE - 5, SIZE - 5);
        int shapes = 2 + id % 3;
        for (int i = 0; i < shapes; i++) {
            int x = 24 + (i * 61 + id * 37) % 150;
            int y = 24 + (i * 83 + id * 23) % 150;
            int size = 40 + (i * 17 + id * 11) % 40;
            if ((i + id) % 2 == 0) {
                g.drawOval(x, y, size, size);
            } else {
                g.drawRect(x, y, size, size);
            }
        }
        g.dispose();
        return image;
    }

    /** Every 4-connected region of uncovered pixels, as an .area file. */
    static List<byte[]> areas(BufferedImage art) {
        int w = art.getWidth();
        int h = art.getHeight();
        boolean[] done = new boolean[w * h];
        for (int i = 0; i < done.length; i++) {
            done[i] = (art.getRGB(i % w, i / w) >>> 24) != 0;
        }
        List<byte[]> areas = new ArrayList<>();
        ArrayDeque<Integer> stack = new ArrayDeque<>();
        for (int start = 0; start < done.length; start++) {
            if (done[start]) {
                continue;
            }
            List<Integer> cells = new ArrayList<>();
            done[start] = true;
            stack.push(start);
            int minX = w, minY = h, maxX = 0, maxY = 0;
            while (!stack.isEmpty()) {
                int cell = stack.pop();
                cells.add(cell);
                int x = cell % w;
                int y = cell / w;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < w - 1 ? cell + 1 : -1, y > 0 ? cell - w : -1, y < h - 1 ? cell + w : -1};
                for (int n : next) {
                    if (n >= 0 && !done[n]) {
                        done[n] = true;
                        stack.push(n);
                    }
                }
            }
            int aw = maxX - minX + 1;
            int ah = maxY - minY + 1;
            byte[] mask = new byte[aw * ah];
            for (int cell : cells) {
                mask[(cell / w - minY) * aw + (cell % w - minX)] = 1;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(bytes)) {
                out.writeInt(minX);
                out.writeInt(minY);
                out.writeInt(aw);
                out.writeInt(ah);
                out.write(mask);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            areas.add(bytes.toByteArray());
        }
        return areas;
    }

    private static BufferedImage thumbnail(BufferedImage art) {
        BufferedImage thumb = new BufferedImage(THUMB, THUMB, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, THUMB, THUMB);
        g.drawImage(art, 0, 0, THUMB, THUMB, null);
        g.dispose();
        return thumb;
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] zip(String[] names, byte[][] files) {
        try {
            return ContentServer.zip(names, files);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String categoriesJson() {
        StringBuilder json = new StringBuilder("[");
        for (Object[] category : CATEGORIES) {
            if (json.length() > 1) json.append(',');
            json.append("{\"pk\":").append(category[0]).append(",\"name\":\"").append(category[1])
                    .append("\",\"state\":").append(category[2]).append(",\"ordered\":").append(category[0])
                    .append(",\"image\":\"\"}");
        }
        return json.append(']').toString();
    }

    String itemsJson(String base) {
        StringBuilder json = new StringBuilder("[");
        for (Painting p : paintings.values()) {
            if (json.length() > 1) json.append(',');
            json.append("{\"id\":").append(p.id)
                    .append(",\"imgUrl\":\"").append(base).append("paintings/").append(p.id).append("/pg\"")
                    .append(",\"paintingUrl\":\"").append(base).append("paintings/").append(p.id).append("/err\"")
                    .append(",\"thumbUrl\":\"").append(p.thumbName()).append('"')
                    .append(",\"version\":1,\"state\":").append(p.state)
                    .append(",\"category\":").append(p.category)
                    .append(",\"check\":").append(p.check)
                    .append(",\"updateTime\":").append(UPDATE_TIME).append('}');
        }
        return json.append(']').toString();
    }

    /** The paintings with the most areas first. */
    String popularJson() {
        List<Painting> order = new ArrayList<>(paintings.values());
        order.sort((a, b) -> b.areaCount - a.areaCount);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 4; i++) {
            if (i > 0) json.append(',');
            json.append(order.get(i).id);
        }
        return json.append(']').toString();
    }

    String thumbnailListJson() {
        StringBuilder json = new StringBuilder("[");
        for (Painting p : paintings.values()) {
            if (json.length() > 1) json.append(',');
            json.append("{\"id\":").append(p.id).append(",\"thumbUrl\":\"").append(p.thumbName()).append("\"}");
        }
        return json.append(']').toString();
    }

    private int packedExtraBytes = -1;
    private byte[] pack;

    /** The thumbnails, and an extra file of random bytes when asked. */
    synchronized byte[] thumbnailZip(int extraBytes) throws IOException {
        if (extraBytes == packedExtraBytes) {
            return pack;
        }
        int count = paintings.size() + (extraBytes > 0 ? 1 : 0);
        String[] names = new String[count];
        byte[][] files = new byte[count][];
        int i = 0;
        for (Painting p : paintings.values()) {
            names[i] = p.thumbName();
            files[i++] = p.thumbnail;
        }
        if (extraBytes > 0) {
            names[i] = "extra.bin";
            files[i] = new byte[extraBytes];
            new java.util.Random(extraBytes).nextBytes(files[i]);
        }
        pack = ContentServer.zip(names, files);
        packedExtraBytes = extraBytes;
        return pack;
    }

    byte[] thumbnail(String name) {
        for (Painting p : paintings.values()) {
            if (p.thumbName().equals(name)) {
                return p.thumbnail;
            }
        }
        return null;
    }
}
