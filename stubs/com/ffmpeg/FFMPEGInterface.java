// Stand-in for the video encoder (com.ffmpeg.FFMPEGInterface), over jcodec's Java SE encoder. It muxes no
// sound (audioWav is not read) and always writes H.264 in MP4 (the codec name is ignored).
package com.ffmpeg;

import org.jcodec.api.awt.AWTSequenceEncoder;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class FFMPEGInterface {
	/** Frames framePattern formatted with 0, 1, ... until a file is missing, scaled to size ("WxH"), at fps. */
	public static void jpgToVideo(String audioWav, String framePattern, String fps, String size, String codec,
			String outFile) {
		String[] wh = size.split("x");
		int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
		try {
			AWTSequenceEncoder enc = AWTSequenceEncoder.createSequenceEncoder(new File(outFile), Integer.parseInt(fps));
			for (int i = 0; new File(String.format(framePattern, i)).exists(); i++) {
				BufferedImage frame = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
				Graphics2D g = frame.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(ImageIO.read(new File(String.format(framePattern, i))), 0, 0, w, h, null);
				g.dispose();
				enc.encodeImage(frame);
			}
			enc.finish();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
