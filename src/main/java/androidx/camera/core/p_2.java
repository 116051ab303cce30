/*
 * Bundles several single-method callback interfaces from camera, animation and media libraries
 * into one class, and every method but invoke(Object) forwards to a static helper. The final int a
 * is read on its own by five methods (apply, getInterpolation, getConstructor, createExtractors
 * and evaluate). Each of them switches on it and sends any unlisted value to its own default
 * branch. The other methods ignore a, so every instance behaves the same through them.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceView;

import androidx.arch.core.util.Function;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.b;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

// One holder for several small callbacks; the field {@code a} selects which body runs.
public final class p_2 implements Function, Interpolator, DebugViewProvider, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, BitmapFactoryImageDecoder.BitmapDecoder, ChunkExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate {
	/**
	 * One value feeds all five switches, so an instance built for one role still lands in the
	 * other switches' defaults: with a = 23, evaluate calls Id3Decoder.a, createExtractors falls
	 * to OggExtractor.a() and apply casts its input to CameraX.
	 */
	public final int a;

	/**
	 * Any int is accepted unchecked; a value that no switch lists selects every default branch.
	 */
	public p_2(int kind) {
		this.a = kind;
	}

	@Override
	public String buildCacheKey(DataSpec dataSpec) {
		// There is no switch here, so every instance builds its keys through the same helper.
		return androidx.media3.datasource.cache.a_2.a(dataSpec);
	}

	@Override
	public Extractor[] createExtractors() {
		// Values 23 and 26 have no case here, so, like any unlisted value, they reach the default
		// branch and return OggExtractor.a().
		switch (a) {
			case 19:
				return androidx.media3.extractor.c_2.d();
			case 20:
				return AmrExtractor.a();
			case 21:
				return FlacExtractor.a();
			case 22:
				return FlvExtractor.a();
			case 24:
				return MatroskaExtractor.b();
			case 25:
				return Mp3Extractor.a();
			case 27:
				return FragmentedMp4Extractor.b();
			case 28:
				return Mp4Extractor.c();
			default:
				return OggExtractor.a();
		}
	}

	@Override
	public ChunkExtractor createProgressiveMediaExtractor(int uid, Format variantFormat, boolean enableEventMessageTrack, List overridingCaptionFormats, TrackOutput playerEmsgTrackOutput, PlayerId playerId) {
		return MediaParserChunkExtractor.a(uid, variantFormat, enableEventMessageTrack, overridingCaptionFormats, playerEmsgTrackOutput, playerId);
	}

	@Override
	public ChunkExtractor.Factory experimentalParseSubtitlesDuringExtraction(boolean parseSubtitlesDuringExtraction) {
		// Hands this factory and the flag to a helper, since a is final and cannot change.
		return androidx.media3.exoplayer.source.chunk.a_2.a(this, parseSubtitlesDuringExtraction);
	}

	@Override
	public Object apply(Object input) {
		// The input must have the type its case casts to: a = 1 expects a CameraCaptureResult, and
		// a = 3 casts to CameraX, so a mismatched input throws ClassCastException.
		switch (a) {
			case 0:
				return ImageCapture.a((List) input);
			case 1:
				return ImageCapture.u((CameraCaptureResult) input);
			case 2:
				return ImageCapture.n((Boolean) input);
			default:
				return ProcessCameraProvider.a((CameraX) input);
		}
	}

	@Override
	public Bitmap decode(byte[] data, int length) throws ImageDecoderException {
		return BitmapFactoryImageDecoder.Factory.a(data, length);
	}

	@Override
	public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
		return androidx.media3.extractor.c_2.b(this, enabled);
	}

	@Override
	public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Only 17 picks DefaultExtractorsFactory.a() and every other value uses b(); checked
		// reflection exceptions from either call pass straight to the caller.
		switch (a) {
			case 17:
				return DefaultExtractorsFactory.a();
			default:
				return DefaultExtractorsFactory.b();
		}
	}

	@Override
	public Format getOutputTextFormat(Format format) {
		return androidx.media3.exoplayer.source.chunk.a_2.b(this, format);
	}

	@Override
	public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
		return androidx.media3.extractor.c_2.c(this, subtitleParserFactory);
	}

	@Override
	public ChunkExtractor.Factory setSubtitleParserFactory_2(SubtitleParser.Factory subtitleParserFactory) {
		return androidx.media3.exoplayer.source.chunk.a_2.c(this, subtitleParserFactory);
	}

	@Override
	public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
		return androidx.media3.extractor.c_2.a(this, uri, responseHeaders);
	}

	@Override
	public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
		return b.a(width, height);
	}

	@Override
	public float getInterpolation(float v) {
		// Cases 4 through 9 each pick a different Transition method and pass v unchanged; every
		// other value, 0 or 10 for instance, uses Transition.b.
		switch (a) {
			case 4:
				return Transition.a(v);
			case 5:
				return Transition.h(v);
			case 6:
				return Transition.f(v);
			case 7:
				return Transition.e(v);
			case 8:
				return Transition.c(v);
			case 9:
				return Transition.g(v);
			default:
				return Transition.b(v);
		}
	}

	@Override
	public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
		// Only 23 routes the five frame arguments to Id3Decoder.a; every other value uses
		// Mp3Extractor.b.
		switch (a) {
			case 23:
				return Id3Decoder.a(version, id0, id1, id2, id3);
			default:
				return Mp3Extractor.b(version, id0, id1, id2, id3);
		}
	}

	/**
	 * No helper is involved here; the listener must be a Player.Listener, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void invoke(Object listener) {
		((Player.Listener) listener).onRenderedFirstFrame();
	}

	@Override
	public void invoke(Object listener, FlagSet flags) {
		DefaultAnalyticsCollector.n0((AnalyticsListener) listener, flags);
	}
}
