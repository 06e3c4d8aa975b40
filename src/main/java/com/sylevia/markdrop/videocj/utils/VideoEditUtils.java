package com.sylevia.markdrop.videocj.utils;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.mp4parser.IsoFile;
import org.mp4parser.PropertyBoxParserImpl;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Video edits in pure Java: trim (mp4parser), GIF (jcodec + gifencoder), MD5 change.
 */
public final class VideoEditUtils {
    /** Time between two GIF frames, ms. */
    private static final long GIF_STEP_MS = 200;
    /** Longest side of a GIF frame, px. */
    private static final int GIF_MAX_SIZE = 240;

    /** Duration of an MP4 in ms, read from its movie header; IOException if it is not an MP4. */
    public static long getDurationMs(String path) throws IOException {
        // only the header is needed: skip the media data
        try (FileInputStream in = new FileInputStream(path);
             IsoFile iso = new IsoFile(in.getChannel(), new PropertyBoxParserImpl().skippingBoxes("mdat"))) {
            MovieBox moov = iso.getMovieBox();
            MovieHeaderBox mvhd = moov == null ? null : moov.getMovieHeaderBox();
            if (mvhd == null || mvhd.getTimescale() <= 0 || mvhd.getDuration() <= 0) {
                throw new IOException("not an mp4: " + path);
            }
            return mvhd.getDuration() * 1000 / mvhd.getTimescale();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /** Writes [startMs, endMs] of src to dst; the start moves back to the key frame before it. */
    public static void trim(String src, String dst, long startMs, long endMs) throws IOException {
        Movie movie = MovieCreator.build(src);
        double start = startMs / 1000.0, end = endMs / 1000.0;
        for (Track t : movie.getTracks()) {
            long[] sync = t.getSyncSamples();
            if (sync != null && sync.length > 0) {
                start = syncTimeBefore(t, start);
                break;
            }
        }
        Movie out = new Movie();
        for (Track t : movie.getTracks()) {
            double scale = t.getTrackMetaData().getTimescale();
            long[] durations = t.getSampleDurations();
            long time = 0;
            int from = -1, to = durations.length;
            for (int i = 0; i < durations.length; i++) {
                if (from < 0 && time / scale >= start - 1e-6) {
                    from = i;
                }
                if (time / scale >= end - 1e-6) {
                    to = i;
                    break;
                }
                time += durations[i];
            }
            if (from >= 0 && to > from) {
                out.addTrack(new ClippedTrack(t, from, to));
            }
        }
        try {
            if (out.getTracks().isEmpty()) {
                throw new IOException("empty range");
            }
            try (FileOutputStream fos = new FileOutputStream(dst)) {
                new DefaultMp4Builder().build(out).writeContainer(fos.getChannel());
            }
        } finally {
            for (Track t : movie.getTracks()) {
                t.close();
            }
        }
    }

    private static double syncTimeBefore(Track t, double sec) {
        double scale = t.getTrackMetaData().getTimescale();
        long[] durations = t.getSampleDurations();
        long[] sync = t.getSyncSamples();
        double found = 0;
        long time = 0;
        int s = 0;
        for (int i = 0; i < durations.length && time / scale <= sec + 1e-6; i++) {
            // sync sample numbers start at 1
            if (s < sync.length && sync[s] == i + 1) {
                found = time / scale;
                s++;
            }
            time += durations[i];
        }
        return found;
    }

    /** Writes a looping GIF of [startMs, endMs) of src to dst, the first frame of every GIF_STEP_MS. */
    public static void toGif(String src, String dst, long startMs, long endMs) throws IOException {
        FileChannelWrapper ch = NIOUtils.readableChannel(new java.io.File(src));
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(dst))) {
            FrameGrab grab = FrameGrab.createFrameGrab(ch);
            grab.seekToSecondPrecise(startMs / 1000.0);
            // frames come in decoding order (B-frames): keep the earliest of each step, and read on
            // until 16 frames (the most H.264 reorders) lie past the end
            TreeMap<Long, Double> times = new TreeMap<>();
            TreeMap<Long, int[][]> images = new TreeMap<>();
            PictureWithMetadata frame;
            for (int past = 0; past < 16 && (frame = grab.getNativeFrameWithMetadata()) != null; ) {
                double t = frame.getTimestamp() * 1000;
                long step = (long) Math.floor((t + 1 - startMs) / GIF_STEP_MS);
                Double old = times.get(step);
                if (t >= endMs) {
                    past++;
                } else if (step >= 0 && (old == null || t < old)) {
                    times.put(step, t);
                    images.put(step, toRgb(frame.getPicture()));
                }
            }
            if (images.isEmpty()) {
                throw new IOException("no frame in range");
            }
            int[][] first = images.firstEntry().getValue();
            GifEncoder encoder = new GifEncoder(os, first[0].length, first.length, 0);
            ImageOptions options = new ImageOptions().setDelay(GIF_STEP_MS, TimeUnit.MILLISECONDS);
            for (int[][] rgb : images.values()) {
                encoder.addImage(rgb, options);
            }
            encoder.finishEncoding();
        } catch (JCodecException | RuntimeException e) {
            throw new IOException(e);
        } finally {
            ch.close();
        }
    }

    /** A decoded picture as rows of 0xRRGGBB, scaled down so its longest side fits GIF_MAX_SIZE. */
    private static int[][] toRgb(Picture pic) {
        Picture rgb = pic;
        if (pic.getColor() != ColorSpace.RGB) {
            rgb = Picture.create(pic.getWidth(), pic.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(pic.getColor(), ColorSpace.RGB).transform(pic, rgb);
        }
        byte[] data = rgb.getPlaneData(0);
        int w = pic.getCroppedWidth(), h = pic.getCroppedHeight();
        int step = (Math.max(w, h) + GIF_MAX_SIZE - 1) / GIF_MAX_SIZE;
        int[][] out = new int[h / step][w / step];
        for (int y = 0; y < out.length; y++) {
            for (int x = 0; x < out[y].length; x++) {
                // jcodec keeps samples as signed bytes centred on 0
                int i = (y * step * rgb.getWidth() + x * step) * 3;
                out[y][x] = ((data[i] + 128) << 16) | ((data[i + 1] + 128) << 8) | (data[i + 2] + 128);
            }
        }
        return out;
    }

    /** Copies src to dst with a trailing MP4 free box of random bytes: players skip it, the MD5 changes. */
    public static void modifyMd5(String src, String dst) throws IOException {
        byte[] free = new byte[24];
        new SecureRandom().nextBytes(free);
        ByteBuffer.wrap(free).putInt(free.length).put(new byte[]{'f', 'r', 'e', 'e'});
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.write(free);
        }
    }
}
