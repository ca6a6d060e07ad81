package com.talrino.android.zalsalin;

/**
 * The thresholds are static and shared, so changing them affects every later check.
 */
public class FrameAnalyzer
{
    public static int minMeanBrightness = 40;
    public static int minContrast = 40;

    /**
     * Checks whether an NV21 frame is bright enough on average and has a wide enough luma range.
     */
    public static boolean hasContrast(byte[] imageBuffer, int frameWidth, int frameHeight)
    {
        // The buffer must hold at least width*height*3/2 bytes of NV21 data, or the conversion
        // indexes past its end.
        byte[] rgbBuffer = nv21ToRgb(imageBuffer, frameWidth, frameHeight);

        long sum = 0;
        int min = 255;
        int max = 0;

        for (int i = 0; i < rgbBuffer.length; i++)
        {
            // The mean is taken over all R, G and B bytes, not over luma. For example, pixel (30,
            // 60, 90) adds 180 across three bytes.
            sum += (long)toUnsigned(rgbBuffer[i]);

            // Only the first byte of each triple starts a pixel, so i+1 and i+2 stay inside the
            // buffer.
            if (i % 3 == 0)
            {
                int r = toUnsigned(rgbBuffer[i]);
                int g = toUnsigned(rgbBuffer[i + 1]);
                int b = toUnsigned(rgbBuffer[i + 2]);

                // BT.601 luma weights: (100, 200, 50) gives 29.89 + 117.4 + 5.7, truncated to 152.
                int y = (int)(0.2989 * r + 0.5870 * g + 0.1140 * b);

                if (y < min)
                    min = y;

                if (y > max)
                    max = y;
            }
        }

        // Long division happens before the cast, so the mean is already a whole number.
        float meanLuma = (float)(sum / rgbBuffer.length);

        if (meanLuma < minMeanBrightness)
            return false;
        else
            return (max - min) >= minContrast;
    }

    private static int toUnsigned(byte b) {
        return (int)b & 0xff;
    }

    /**
     * Converts an NV21 frame to packed RGB888, three bytes per pixel.
     *
     * @param yuvBuffer NV21 frame data.
     * @param width image width.
     * @param height image height.
     * @return RGB buffer of width * height * 3 bytes.
     */
    private static byte[] nv21ToRgb(byte[] yuvBuffer, int width, int height)
    {
        int r, g, b;
        int A = 128;
        int Y, Cr, Cb = 0;

        // number of pixels per frame
        int frameSize = width * height;

        byte[] rgbBuffer = new byte[width * height * 3];

        int yindex = 0;
        int rgbindex = 0;

        for (int j = 0; j < height; j++) {

            for (int i = 0; i < width; i++) {

                Y = yuvBuffer[yindex] & 0xff;
                // After the Y plane, NV21 stores one interleaved V,U pair per 2x2 block. j>>1
                // picks the chroma row and i&~1 the even column, V first, then U.
                Cr = (yuvBuffer[frameSize + (j >> 1) * width + (i & ~1) + 0]) & 0xff;
                Cb = (yuvBuffer[frameSize + (j >> 1) * width + (i & ~1) + 1]) & 0xff;

                // Y below 16 is raised to 16 so the luma term never goes negative.
                Y = Y < 16 ? 16 : Y;

                r = (int)(1.164f * (Y - 16) + 1.596f * (Cr - 128));
                g = (int)(1.164f * (Y - 16) - 0.813f * (Cr - A) - 0.391f * (Cb - A));
                b = (int)(1.164f * (Y - 16) + 2.018f * (Cb - A));

                // Clip rgb values to [0-255]
                r = r < 0 ? 0 : r > 255 ? 255 : r;
                g = g < 0 ? 0 : g > 255 ? 255 : g;
                b = b < 0 ? 0 : b > 255 ? 255 : b;

                // Convert one byte to 3 for rgb
                rgbBuffer[rgbindex++] = (byte) r;
                rgbBuffer[rgbindex++] = (byte) g;
                rgbBuffer[rgbindex++] = (byte) b;

                yindex++;
            }
        }

        return rgbBuffer;
    }
}
