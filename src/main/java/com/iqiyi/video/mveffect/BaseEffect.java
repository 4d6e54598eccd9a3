/*
 * Turns lists of MvModel clips into playable producer graphs made of the framework's Tractor,
 * Playlist, Producer, Filter and Transition objects, converting millisecond times to frame counts
 * with the profile frame rate (25/1 unless the frame-rate getters are overridden). getEditProducer
 * builds the editing graph: a final tractor whose track 0 is a video tractor with two alternating
 * playlists, track 1 an overlay tractor and track 2 a music tractor. The addEdit*, style-filter,
 * volume and play-range methods then add to or adjust those pieces through the fields they share.
 * getFilterProducer and getDefaultProducer build simpler one-playlist tractors with a looped music
 * track, and these also become mFinalTractor. One of the builders must run before the methods that
 * use mFinalTractor, mVideoTractor, the overlay and music tractors or the volume filters, because
 * those fields are assigned only by the builders.
 */
package com.iqiyi.video.mveffect;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.iqiyi.video.mediaplayer.MvModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.briteno.framework.Filter;
import org.briteno.framework.Playlist;
import org.briteno.framework.Producer;
import org.briteno.framework.Profile;
import org.briteno.framework.Properties;
import org.briteno.framework.Tractor;
import org.briteno.framework.Transition;

public abstract class BaseEffect {

    /**
     * Milliseconds of the volume fade-in and fade-out that getMusicProducer puts on each music
     * clip when fading is on; msToLength makes it 25 frames at 25 fps.
     */
    protected static final int kLogoLength = 1000;

    /**
     * Describes either a media cut (path, sample rate, start and count) or a title entry (word,
     * out-time ratio and interval). Whichever constructor is used, the other group of fields keeps
     * the Java defaults of null or zero. Instances are kept in cutInfoList.
     */
    public class CutInfo
    {
		String mPath;
		int mSampleRate;
		int mStartPts;
		int mCount;

		float mMovitTitleOutTimeRatio;
		double mMovitTitleInterval;
		String mMovitTitleWord;

		CutInfo(String path, int sampleRate, int startPts, int count)
		{
			mPath = path;
			mSampleRate = sampleRate;
			mStartPts = startPts;
			mCount = count;
		}
		
		CutInfo(String word, float timeRatio, double timeInterval)
		{
			mMovitTitleWord = word;
			mMovitTitleOutTimeRatio = timeRatio;
			mMovitTitleInterval = timeInterval;
		}
    };
	
    /**
     * One physics effect section: a start/end range plus repeat, type, phase and position values,
     * in the shape of the XML section that GetPhysicsTransition builds. Instances go in
     * physicsList.
     */
    public class PhysicsParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mRepeat;
        public int mType;
        public int mPhase;
        public int mWhere;

        public PhysicsParam(int start, int end, int repeat, int type, int phase, int where) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mRepeat = repeat;
			this.mType = type;
			this.mPhase = phase;
			this.mWhere = where;
		}
    }

    /**
     * One stack effect section, matching the start, end, repeat, offset and where values that
     * GetStackTransition writes; kept in stackEffectList.
     */
    public class StackEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mRepeat;
        public int mOffset;
        public int mWhere;

        public StackEffectParam(int start, int end, int repeat, int offset, int where) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mRepeat = repeat;
			this.mOffset = offset;
			this.mWhere = where;
		}
    }

    /**
     * Like StackEffectParam but with a direction in place of the position value; kept in
     * multiStackEffectList.
     */
    public class MultiStackEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mRepeat;
        public int mOffset;
        public int mMultiStackDirection;

        public MultiStackEffectParam(int start, int end, int repeat, int offset, int direction) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mRepeat = repeat;
			this.mOffset = offset;
			this.mMultiStackDirection = direction;
		}
    }

    /**
     * Start and end of one zoom section; kept in zoomEffectList.
     */
    public class ZoomEffectParam
    {
        public int mStartPts;
        public int mEndPts;

        public ZoomEffectParam(int start, int end) {
			this.mStartPts = start;
			this.mEndPts = end;
		}
    }

    /**
     * One wave section with the values GetWaveTransition writes as amount, distortion and offset;
     * kept in waveEffectList.
     */
    public class WaveEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public double mAmount;
        public int mDistortion; // 扭曲程度
        public int mWaveOffset; // 波纹偏移

        public WaveEffectParam(int start, int end, double amount, int distortion, int waveOffset) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mAmount = amount;
			this.mDistortion = distortion;
			this.mWaveOffset = waveOffset;
		}
    }

    /**
     * One linear blur section with a parallelism value; kept in linearBlurEffectList.
     */
    public class LinearBlurEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mParallelism;

        public LinearBlurEffectParam(int start, int end, int parallelism) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mParallelism = parallelism;
		}
    }

    /**
     * One saturation section whose degree GetSaturationXmlTransition writes as saturation_data;
     * kept in saturationXmlEffectList.
     */
    public class SaturationXmlEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public double mDegree;

        public SaturationXmlEffectParam(int start, int end, double degree) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mDegree = degree;
		}
    }

    /**
     * One RGB shift section with the repeat, offset and degree values GetRgbshiftTransition
     * writes; kept in rgbShiftEffectList.
     */
    public class RgbshiftEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mRepeat;
        public int mOffset;
        public int mDegree;

        public RgbshiftEffectParam(int start, int end, int repeat, int offset, int degree) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mRepeat = repeat;
			this.mOffset = offset;
			this.mDegree = degree;
		}
    }

    /**
     * One screen split section with the numbers value GetScreenSplitTransition writes; kept in
     * sreenSplitEffectList.
     */
    public class ScreensplitEffectParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mNumbers;

        public ScreensplitEffectParam(int start, int end, int numbers) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mNumbers = numbers;
		}
    }

    /**
     * One multi-splash section with a numbers value and a direction; kept in
     * multiSplashEffectList.
     */
    public class MultiSplashParam
    {
        public int mStartPts;
        public int mEndPts;
        public int mNumbers;
        public int mDirection;

        public MultiSplashParam(int start, int end, int numbers, int direction) {
			this.mStartPts = start;
			this.mEndPts = end;
			this.mNumbers = numbers;
			this.mDirection = direction;
		}
    }

    /**
     * Empty abstract bases; clipInfoList holds instances of ClipInfoList subclasses.
     */
    public abstract class ModelInfoList { }
    public abstract class ClipInfoList { }
    /**
     * One clip cut: source path, in and out positions, a speed factor and a frame size. The
     * no-argument constructor leaves path null and the numbers zero. Instances are kept in
     * clipCutInfo.
     */
    public class ClipCutInfo {
		public String path;
		public int in_pts;
		public int out_pts;
		public int speed;
		public int framesize;

		public ClipCutInfo(String path, int in, int out, int factor, int fs) {
			this.path = path;
			in_pts = in;
			out_pts = out;
			speed = factor;
			framesize = fs;
		}

		public ClipCutInfo() {
		}
    }

	public enum CutType {
		CUTTYPE_FROM_CAPTURE,
		CUTTYPE_FROM_CLIP,
		CUTTYPE_FROM_INTERNAL,
		CUTTYPE_FOR_COMPOSE
	}
	
	  /**
	   * How getEditProducer joins two clips when isPerformance is set. FADE overlaps the clips and
	   * mixes their video and audio, and needs both clips longer than twice its length. BLACK adds
	   * an extra blank before the next clip and plants two movit.mix transitions around the join,
	   * and needs both clips longer than its length.
	   */
	  public enum TransitionType {
        TRANSITION_FADE,
        TRANSITION_BLACK
	  };

	  /**
	   * A transition request for getEditProducer. idx is the index of the earlier clip, so the
	   * transition sits between clip idx and idx + 1. length is in frames, not milliseconds. For
	   * BLACK, the parity of idx picks which video track each mix runs from.
	   */
	  public class TransitionInfo {
		  public int idx;
		  public TransitionType transitionType;
		  public int length;

		  public TransitionInfo(int idx, TransitionType transitionType, int length) {
			  this.idx = idx;
			  this.transitionType = transitionType;
			  this.length = length;
		  }
	  };

    /**
     * Result of getActualPathAndPts; path "" with pts -1 means no clip was found.
     */
    public class ModelPathAndPtsInfo {
        public String path;
        public long pts;
    };

    /**
     * The order of these constants is relied upon. addStyleFilter picks a yml file by compareTo
     * ranges and the entry inside it by ordinal offset, so inserting or moving a constant shifts
     * the filter chosen. For example FT_TYPE_CAMU_33 is three places after FT_TYPE_CAMU_NOSTALGIA
     * and selects entry 3 of camu.yml.
     */
    public enum VideoFilterType {
        FT_TYPE_NONE,
        FT_TYPE_FOUR_SQUARE,
        FT_TYPE_CAROUSEL,
        FT_TYPE_JITTER,
        FT_TYPE_SHAKEN,
        FT_TYPE_SCALE,
        FT_TYPE_OLDTV,
        FT_TYPE_LUT,
        FT_TYPE_RETRO,
        FT_TYPE_NOSTALGIA,
        FT_TYPE_HUE,
        FT_TYPE_FRESHNESS,
        FT_TYPE_BRILLIANCE,
        FT_TYPE_SOFT,
        FT_TYPE_GRANDMA,
        FT_TYPE_HAND_HELD,
        FT_TYPE_CAMU_NOSTALGIA,
        FT_TYPE_CAMU_FILM,
        FT_TYPE_CAMU_EPIC,
        FT_TYPE_CAMU_33,
        FT_TYPE_CAMU_NEWSPAPER,
        FT_TYPE_CAMU_BOOK,
        FT_TYPE_CAMU_MONOCHROME,
        FT_TYPE_CAMU_STARLIGHT,
        FT_TYPE_CAMU_MEMORIES,
        FT_TYPE_CAMU_SUMMER,
        FT_TYPE_CAMU_AUTUMN,
        FT_TYPE_CAMU_LONDON,
        FT_TYPE_CAMU_BERLIN,
        FT_TYPE_CAMU_SYDNEY,
        FT_TYPE_CAMU_ALICE,
        FT_TYPE_CAMU_ETHEREAL,
        FT_TYPE_FOREST_GRIZZLY,
        FT_TYPE_FOREST_LEAF,
        FT_TYPE_FOREST_DUSK,
        FT_TYPE_FOREST_STONE,
        FT_TYPE_FOOD_BREEZE,
        FT_TYPE_FOOD_APRICOT,
        FT_TYPE_FOOD_AMBER,
        FT_TYPE_FOOD_EMERALD,
        FT_TYPE_FOOD_BOUNTIFUL,
        FT_TYPE_FOOD_TRANQUIL,
        FT_TYPE_FOOD_CARAMEL,
        FT_TYPE_FOOD_FRESH,
        FT_TYPE_FOOD_DELICIOUS,
        FT_TYPE_JP_OOSAKA,
        FT_TYPE_FR_PROVENCE,
        FT_TYPE_PORTRAIT_COOL,
        FT_TYPE_PORTRAIT_SUMMER,
        FT_TYPE_PORTRAIT_SWEET,
        FT_TYPE_PORTRAIT_TEMPTATION,
        FT_TYPE_PORTRAIT_BRIGHTEN,
        FT_TYPE_PORTRAIT_WHITEN,
        FT_TYPE_WATER_FINCH,
        FT_TYPE_WATER_OCEAN,
        FT_TYPE_WATER_BLUE,
        FT_TYPE_WATER_CLIFF,
        FT_TYPE_WATER_WETLAND,
        FT_TYPE_WATER_JUNGLE,
        FT_TYPE_WATER_WOODS,
        FT_TYPE_WATER_CAVE,
        FT_TYPE_WATER_SEABREEZE,
        FT_TYPE_WATER_SEDONA,
        FT_TYPE_WATER_SISTINE,
        FT_TYPE_WATER_PALEFACE,
        FT_TYPE_WATER_DESERT,
        FT_TYPE_WATER_PENGHU,
        FT_TYPE_WATER_SENTOSA,
        FT_TYPE_STREET_AVENUE,
        FT_TYPE_STREET_PRIDE,
        FT_TYPE_STREET_PRAY,
        FT_TYPE_STREET_NEWYORK,
        FT_TYPE_STREET_BROADWAY,
        FT_TYPE_STREET_BUDAPEST,
        FT_TYPE_STREET_LAKE,
        FT_TYPE_STREET_PASSION,
        FT_TYPE_STREET_PEAK,
        FT_TYPE_STREET_TOKYO,
        FT_TYPE_STREET_MACAO,
        FT_TYPE_STREET_SWISS,
        FT_TYPE_STREET_VIENNA,
        FT_TYPE_STREET_PARIS,
        FT_TYPE_STREET_GARDEN,
        FT_TYPE_STREET_SEATTLE,
        FT_TYPE_STREET_KYOTO,
        FT_TYPE_STREET_37TH,
        FT_TYPE_MOVIE_YEARBOOK,
        FT_TYPE_MOVIE_VINCENT,
        FT_TYPE_MOVIE_QUANTUM,
        FT_TYPE_MOVIE_GOTHAM,
        FT_TYPE_MOVIE_FANTASY,
        FT_TYPE_MOVIE_WEATHER,
        FT_TYPE_MOVIE_MATRIX,
        FT_TYPE_MOVIE_INTERSTELLAR,
        FT_TYPE_MOVIE_AUTUMNTALE,
        FT_TYPE_PLANTS_WHITEDEW,
        FT_TYPE_PLANTS_SREATFALL,
        FT_TYPE_PLANTS_FROST,
        FT_TYPE_INSTA_VALENCIA,
        FT_TYPE_INSTA_1977,
        FT_TYPE_INSTA_MAYFAIR,
        FT_TYPE_INSTA_WALDEN,
        FT_TYPE_INSTA_NOFILTER,
        FT_TYPE_INSTA_HUDSON,
        FT_TYPE_INSTA_SIERRA,
        FT_TYPE_INSTA_FILTERS,
        FT_TYPE_INSTA_XPROII,
        FT_TYPE_7_LOMO,
        FT_TYPE_7_1_BLACK_WHITE,
        FT_TYPE_7_1_BLACKWHITE,
        FT_TYPE_7_CLASSIC_LOMO,
        FT_TYPE_7_CLASSIC_I,
        FT_TYPE_7_CLASSIC_II,
        FT_TYPE_7_CLASSIC_III,
        FT_TYPE_7_VERMONT,
        FT_TYPE_7_1_80s,
        FT_TYPE_7_1_LIGHT,
        FT_TYPE_7_1_FRESH,
        FT_TYPE_7_FLEET_TIME,
        FT_TYPE_7_1_JAPAN,
        FT_TYPE_7_MOPI,
        FT_TYPE_7_1_BEAUTY,
        FT_TYPE_7_1_SWEET,
        FT_TYPE_7_1_NATURE,
        FT_TYPE_7_COOL,
        FT_TYPE_7_FILM,
        FT_TYPE_7_SWEET,
        FT_TYPE_7_LIGHT,
        FT_TYPE_7_JAPAN,
        FT_TYPE_7_BEAUTY,
        FT_TYPE_7_1_01,
        FT_TYPE_7_WHITEN,
        FT_TYPE_MAX
    }
	/**
	 * Root folder under which addStyleFilter looks for the filters/<group>/<group>.yml
	 * descriptions.
	 */
	protected String mResoucePath;
	protected String outputPath;
	protected String videoPath;
	/**
	 * Path of the yml filter description. addStyleFilter sets it and getFilterProducer reads it,
	 * so getFilterProducer returns null until it points at a valid file.
	 */
	protected String materialYml;
	protected String materialBorder;
	protected String materialAcv;
	protected String materialLogo;
	protected String materialColor;
	protected String materialMv;
	protected String materialMusic;
	protected String bgMusicPath;
	protected float mVolume;
	/**
	 * When set, getDefaultProducer centres every clip, blurs the end of the last one and fades
	 * materialLogo in over the final fade.
	 */
	protected boolean mSquare;
	protected String mLoader;
	/**
	 * Sum in milliseconds of the model durations added up by generateVideoListProducer;
	 * setDuration can also set it directly.
	 */
	protected int mDuration;
	protected Context mContext;
	/**
	 * Starting gain of the original-audio volume filter in getFilterProducer and
	 * getDefaultProducer; getEditProducer always starts that filter at 1.0.
	 */
	protected double mOrigAudioVolume;
	protected Profile mProfile;
	protected Filter mAudioFilter;
	/**
	 * Loader service names passed to Producer. LOADERGPU is used for images, overlays and music,
	 * LOADERCODEC for video and masks in most builders, LOADERMEDIA in generateVideoListProducer,
	 * and LOADERCOLOR for item type 3.
	 */
	protected static final String LOADERCPU = "loader_cpu";
	protected static final String LOADERGPU = "loader";
	protected static final String LOADERMEDIA = "loader_mediaplayer";
	protected static final String LOADERCODEC = "loader_mediacodec";
	protected static final String LOADERCOLOR = "loader_color";
	protected static final String TAG = "BaseEffect";

	public String zoomArg;
	public String waveArg;
	public String linearBlurArg;
	public String saturationArg;
	public String rgbShiftArg;
	public String screenSplitArg;
	public String multiSplashArg;
	public String stackArg;
	public String multiStackArg;
	public String physicsArg;

	/**
	 * When true, getFilterProducer and getDefaultProducer add the music track without planting the
	 * mix transition that joins it to track 0.
	 */
	protected boolean mAudioOff;

	/**
	 * Entry of materialYml that getFilterProducer applies to every clip.
	 */
	protected int mEffectIndex;

	protected Producer mListProducer;
	private Tractor mFinalTractor;
	/**
	 * The two playlists that getEditProducer fills in turn: clip 0 on track 0, clip 1 on track 1,
	 * and so on. This alternation lets neighbouring clips overlap for transitions.
	 */
	private Playlist mVideoTrack[] = new Playlist[2];
	private Tractor mVideoTractor;
	private Tractor mOverlayTractor;
	private Tractor mMusicTractor;
	/**
	 * Gain filters created by the builders, one shared by all video clips and one by the music;
	 * setVolume, setVolumeRatio and switchAudio change them later.
	 */
	private Filter mOrigVolumeFilter = null;
	private Filter mMusicVolumeFilter = null;
	/**
	 * Set by setUseCompositeEffect. When true, getEditProducer turns each overlay into a masked
	 * composite filter. A record-together type of 1 also turns off clip audio, and a type of 0
	 * marks the masks no_crop.
	 */
	private boolean mUseCompositeEffect = false;
	private int mUseRecordTogether = 0;
	private boolean mUseSubstituteImage = false;
	private String mSubstituteImagePath = null;
	/**
	 * -1 means not set. getEditProducer applies a substitute image only when both times are zero
	 * or more.
	 */
	private int mSubstituteImageStartMs = -1;
	private int mSubstituteImageEndMs = -1;
	private boolean mMediaCodecForCompose = false;
	/**
	 * The current style filter. addStyleFilter, addStyleFilterTypeAndPath and getFilterProducer
	 * replace it, and setIntensity, changeStyleFilterProp and enableStyleFilter act on it.
	 */
	private Filter mFilter = null;
	private Filter mBeautyFilter = null;
	/**
	 * Brightness and contrast filters made per clip by getFilterProducer; each field keeps only
	 * the last one created.
	 */
	private Filter mFilteredBrightnessFilter = null;
	private Filter mFilteredContrastFilter = null;
	/**
	 * Edit filters in the order addEditFilter added them, so removeLastEditFilter undoes the
	 * newest.
	 */
	private List<Filter> mFilterList = new ArrayList<Filter>();
	/**
	 * Brightness, saturation and contrast filters of getDefaultProducer; the brightness and
	 * contrast fields keep only the last clip's filters.
	 */
	private Filter mDefaultBrightnessFilter = null;
	private Filter mDefaultSaturationFilter = null;
	private Filter mDefaultContrastFilter = null;
	private Producer mMaskProducer = null;
	/**
	 * The clip list last passed to getEditProducer, walked by getActualPathAndPts.
	 */
	private List<MvModel> mEditProducerVideoList = new ArrayList<MvModel>();
	/**
	 * Cached frame count of the edit result; addEditMusicTrack passes it to getMusicProducer as
	 * the music length.
	 */
	private int mFinalTractorLength;
	private Hashtable<String, Producer> maskProducerTable;

	public List<ClipInfoList> clipInfoList = new ArrayList<ClipInfoList>();

	public ArrayList<CutInfo> cutInfoList = new ArrayList<CutInfo>();

	public ArrayList<PhysicsParam> physicsList = new ArrayList<PhysicsParam>();
	public ArrayList<StackEffectParam> stackEffectList = new ArrayList<StackEffectParam>();
	public ArrayList<MultiStackEffectParam> multiStackEffectList = new ArrayList<MultiStackEffectParam>();
	public ArrayList<ZoomEffectParam> zoomEffectList = new ArrayList<ZoomEffectParam>();
	public ArrayList<WaveEffectParam> waveEffectList = new ArrayList<WaveEffectParam>();
	public ArrayList<LinearBlurEffectParam> linearBlurEffectList = new ArrayList<LinearBlurEffectParam>();
	public ArrayList<SaturationXmlEffectParam> saturationXmlEffectList = new ArrayList<SaturationXmlEffectParam>();
	public ArrayList<RgbshiftEffectParam> rgbShiftEffectList = new ArrayList<RgbshiftEffectParam>();
	public ArrayList<ScreensplitEffectParam> sreenSplitEffectList = new ArrayList<ScreensplitEffectParam>();
	public ArrayList<MultiSplashParam> multiSplashEffectList = new ArrayList<MultiSplashParam>();

	protected int bgAudioDuration;

	protected List<ClipCutInfo> clipCutInfo = new ArrayList<ClipCutInfo>();


	// wraps the producer in a tractor with a mask video track joined by a movit.add_mask transition
	private Producer addMaskFilterTrack(Producer producer, Profile profile, String maskPath, int startMs, int endMs, int fps) {
		Tractor tractor = new Tractor(profile, 1);
		tractor.set_track(producer, 0);
		// Handles are destroyed as soon as they are placed, as everywhere in this class. The
		// producer passed in is destroyed here, so the caller must not use it afterwards.
		producer.destroy();

		Producer maskProducer = new Producer(profile, LOADERGPU, maskPath);
		maskProducer.set("source_type", "VIDEO");
		// Out points are inclusive, hence the - 1: 0 to 1000 ms at 25 fps gives frames 0 to 24,
		// which is 25 frames.
		maskProducer.setInAndOut(msToLength(startMs, fps), msToLength(endMs, fps) - 1);
		tractor.set_track(maskProducer, 1);
		maskProducer.destroy();

		Transition transition = new Transition(profile, "movit.add_mask", null);
		tractor.plant_transition(transition, 0, 1);
		transition.destroy();
		return tractor;
	}

	/**
	 * Clamps param into [paramStart, paramEnd] and maps it linearly onto [fxParamStart,
	 * fxParamEnd]; an empty input range gives 0. For example, brightness 0.5 in [-1, 1] is 0.75 of
	 * the way, so it maps onto [-15, 15] as 7.5.
	 */
	private double getMappedMovitParam(double param, double paramStart, double paramEnd, double fxParamStart, double fxParamEnd) {
		if (paramEnd == paramStart)
			return 0;

		param = Math.max(param, paramStart);
		param = Math.min(paramEnd, param);
		return (param - paramStart) / (paramEnd - paramStart) * (fxParamEnd - fxParamStart) + fxParamStart;
	}

	/**
	 * Rounds milliseconds to the nearest frame: 1000 ms at 25 fps is 25500 / 1000 = 25, 500 ms is
	 * 13 and 300 ms is 8.
	 */
	private final int msToLength(int ms, double fps) {
		return (int) (((double) ms * fps + 500.0) / 1000.0);
    }

	/**
	 * Inverse of msToLength, rounding half up: 25 frames at 25 fps is 1000 ms, and 13 frames is
	 * 520 ms.
	 */
	private final int lengthToMs(int length, double fps) {
		return (int) ((double)length * 1000.0 / fps + 0.5);
	}

	/**
	 * Places an overlay by its centre and width, given as fractions of the output frame. The
	 * height is derived so the model keeps its aspect ratio on the output frame. With a 640x480
	 * profile, a 480x480 model and width 0.3, the height is 0.3 * 480 * 640 / (480 * 480) = 0.4. A
	 * centre of 0.5, 0.5 then gives the rect 0.35 0.3 0.3 0.4.
	 */
	private void setOutputPosition(Producer producer, Profile profile, MvModel mvModel) {
		MvModel.OutputPosition op = mvModel.getOutputPosition();
		double adjustedHeight = (double)op.outputWidth * mvModel.getHeight() * profile.width()
				/ (mvModel.getWidth() * profile.height());
		// output_rect: x y w h, unit is in width/height of output frame size
		double outputX = op.outputCenterX - op.outputWidth / 2;
		double outputY = op.outputCenterY - adjustedHeight / 2;

		producer.set("output_rect", String.format(Locale.US, "%f %f %f %f", outputX,
				outputY, op.outputWidth, adjustedHeight));
        // The angle is truncated to whole degrees.
        producer.setInt("output_angle", (int)op.outputAngle);
		Log.i(TAG, String.format("setOutputPosition %.2f %.2f %.2f %.2f",
				op.outputCenterX, op.outputCenterY, op.outputWidth, op.outputAngle));
    }

	/**
	 * Writes crop_rect as keyframes of the form "frame~=x y w h;", with frames counted in output
	 * frames from the clip's start. The map keys are source times in ms; the TreeMap sorts them
	 * because HashMap order is arbitrary. A null or empty map leaves crop_rect unset.
	 */
	private void setCropInfo(Producer producer, Profile profile, MvModel mvModel) {
		double fps = profile.fps();
		HashMap<Integer, MvModel.CropInfo> mapCropInfo = mvModel.getCropInfo();
		int modelStart = msToLength((int) mvModel.getStartTime(), fps);
		double speed = mvModel.getPlaySpeed();
		// A speed of 0 is treated as 1 so the frame division below stays finite.
		if (speed == 0.0) {
			speed = 1.0;
		}

		MvModel.CropInfo lastCropInfo = null;
		String cropRect = "";
		int lastFrameId = 0;
		if (mapCropInfo != null && mapCropInfo.size() > 0) {
			for (HashMap.Entry<Integer, MvModel.CropInfo> entry : new TreeMap<Integer, MvModel.CropInfo>(mapCropInfo).entrySet()) {
				int frameId = msToLength(entry.getKey(), fps) - modelStart;
				MvModel.CropInfo curCropInfo = entry.getValue();
				// Keys before the clip start are not written. The latest of them is kept for
				// interpolation at frame 0.
				if (frameId < 0) {
					lastCropInfo = curCropInfo;
					lastFrameId = frameId;
					continue;
				}

				// This is the first key after the start, with one before it, so an interpolated
				// rect is written at frame 0 and the crop is right from the first frame. Resetting
				// lastFrameId stops this from running twice. Example: a start of 1000 ms at 25 fps
				// is frame 25, so keys at 0 ms and 2000 ms become frames -25 and 25. Frame 0 then
				// gets their midpoint, and the second key is written at 25.
				if (lastFrameId < 0 && frameId > 0) {
					lastCropInfo = interpCropInfo(lastFrameId, frameId, lastCropInfo, curCropInfo);
					String left = String.format(Locale.US, "%f %f %f %f;",
						lastCropInfo.cropX, lastCropInfo.cropY, lastCropInfo.cropWidth, lastCropInfo.cropHeight);
					cropRect += String.format(Locale.US, "%d~=%s", 0, left);
					lastFrameId = 0;
				}
				String str = String.format(Locale.US, "%f %f %f %f;",
						curCropInfo.cropX, curCropInfo.cropY, curCropInfo.cropWidth, curCropInfo.cropHeight);
				// Source frames are divided by speed to get output frames: at speed 2, frame 50 is
				// written as 25.
				cropRect += String.format(Locale.US, "%d~=%s", (int)((double)frameId/speed), str);
            }

			// All keys lay before the start, so the last of them applies from frame 0.
			if(cropRect.isEmpty()) {
				String str = String.format(Locale.US, "%f %f %f %f;",
					lastCropInfo.cropX, lastCropInfo.cropY, lastCropInfo.cropWidth, lastCropInfo.cropHeight);
				cropRect += String.format(Locale.US, "%d~=%s", 0, str);
			}
			producer.set("crop_rect", cropRect);
		}
	}

	/**
	 * Linearly interpolates at frame 0 between a key at a negative frame and one at a positive
	 * frame. The ratio is the share of the gap already passed, so frames -10 and 30 give 0.25. Any
	 * other input returns the full-frame rect 0 0 1 1.
	 */
	private MvModel.CropInfo interpCropInfo(int lastFrameId, int frameId,
		MvModel.CropInfo lastCropInfo, MvModel.CropInfo curCropInfo) {
		MvModel.CropInfo interpedCropInfo = new MvModel.CropInfo(0, 0, 1, 1);
		if (lastFrameId < 0 && frameId > 0) {
			double ratio = (double)-lastFrameId / (frameId - lastFrameId);

			interpedCropInfo.cropX = lastCropInfo.cropX + ratio * (curCropInfo.cropX - lastCropInfo.cropX);
			interpedCropInfo.cropY = lastCropInfo.cropY + ratio * (curCropInfo.cropY - lastCropInfo.cropY);
			interpedCropInfo.cropWidth = lastCropInfo.cropWidth + ratio * (curCropInfo.cropWidth - lastCropInfo.cropWidth);
			interpedCropInfo.cropHeight = lastCropInfo.cropHeight + ratio * (curCropInfo.cropHeight - lastCropInfo.cropHeight);
        }
		return interpedCropInfo;
	}

	/**
	 * Fits a still image inside the output frame without stretching and centres it. It uses the
	 * first crop entry the map yields (the full frame when the map is empty), with the model size
	 * swapped for 90 and 270 degree rotation. Example: a 640x480 output and a 1080x1920 image give
	 * ratios 1.6875 and 4. Dividing by the larger makes the rect 0.421875 wide and 1 high,
	 * starting at x 0.289.
	 */
	private void setPicAffine(Producer producer, Profile profile, MvModel mvModel) {
		double fps = profile.fps();
		HashMap<Integer, MvModel.CropInfo> mapCropInfo = mvModel.getCropInfo();
		MvModel.CropInfo cropInfo = new MvModel.CropInfo(0, 0, 1, 1);
		for (HashMap.Entry<Integer, MvModel.CropInfo> entry : mapCropInfo.entrySet()) {
			cropInfo = entry.getValue();
			break;
        }

		int width = profile.width();
		int height = profile.height();
		int angle = mvModel.getAngel();
		int modelWidth = mvModel.getWidth();
		int modelHeight = mvModel.getHeight();
		if (angle == 90 || angle == 270) {
			int temp = modelWidth;
			modelWidth = modelHeight;
			modelHeight = temp;
        }
		double affineWidth = modelWidth * cropInfo.cropWidth;
		double affineHeight = modelHeight * cropInfo.cropHeight;
		double wRatio = affineWidth / width;
		double hRatio = affineHeight / height;
		double max_ratio = Math.max(wRatio, hRatio);
		wRatio = wRatio / max_ratio;
		hRatio = hRatio / max_ratio;
		double outX = (1 - wRatio) / 2;
		double outY = (1 - hRatio) / 2;
		producer.set("output_rect",
			String.format(Locale.US, "%f %f %f %f 1", outX, outY, wRatio, hRatio));
		producer.setInt("meta.media.rotate", angle);

		// Adds an entry motion by pic effect type. Type 1 zooms from the centred 70% to the full
		// frame, and types 2 to 5 set a fly keyframe plus a direction flag. Each motion runs 500
		// ms, which is 13 frames at 25 fps.
		if (mvModel.getPicEffectType() == 3) {
			String fly = "0=1 1 0 1 1;";
			fly += String.format(Locale.US, "%d=0.0 0.0 1.0 1.0 1", msToLength(500, fps));
			producer.set("fly", fly);
			producer.setInt("fly_right", 1);
		} else if (mvModel.getPicEffectType() == 2) {
			String fly = "0=1 1 0 1 1;";
			fly += String.format(Locale.US, "%d=0.0 0.0 1.0 1.0 1", msToLength(500, fps));
			producer.set("fly", fly);
			producer.setInt("fly_left", 1);
		} else if (mvModel.getPicEffectType() == 4) {
			String fly = "0=1 1 0 0 1;";
			fly += String.format(Locale.US, "%d=0.0 0.0 1.0 1.0 1", msToLength(500, fps));
			producer.set("fly", fly);
			producer.setInt("fly_bot", 1);
		} else if (mvModel.getPicEffectType() == 5) {
			String fly = "0=1 1 0 0 1;";
			fly += String.format(Locale.US, "%d=0.0 0.0 1.0 1.0 1", msToLength(500, fps));
			producer.set("fly", fly);
			producer.setInt("fly_top", 1);
		} else if (mvModel.getPicEffectType() == 1) {
			String zoom = "0=0.15 0.15 0.7 0.7 1;";
			zoom += String.format(Locale.US, "%d=0 0 1 1 1", msToLength(500, fps));
			producer.set("zoom", zoom);
        }
	}

	/**
	 * Builds an audio-only playlist of the music models that runs for totalLen frames. With loop
	 * set, the list restarts from the first model until the length is filled; otherwise it stops
	 * after the last model, even if the result is shorter. blankBeforeStart pads with blanks so
	 * each clip starts at its output start time, or at its own source start frame when that time
	 * is 0 or less. fadeInOut adds kLogoLength volume ramps at both ends of every clip.
	 */
	private Producer getMusicProducer(List<MvModel> musicList, int totalLen,
			boolean loop, boolean fadeInOut, boolean blankBeforeStart) {
		Profile profile = getProfile();
		int fps = (int)profile.fps();

		int index = 0;
		int totalPts = 0;
		Playlist playlist = new Playlist();
		while (totalPts < totalLen) {
			if (index >= musicList.size()) {
				if (loop) {
					index = 0;
				} else {
					break;
                }
            }

			MvModel mvModel = musicList.get(index);
			String path = mvModel.getPath();
			int modelStart = (int)mvModel.getStartTime();
			int modelDuration = (int)mvModel.getDuration();

			int inPts = msToLength(modelStart, fps);
			int duration = msToLength(modelDuration, fps);

			if (blankBeforeStart) {
				int outputStartTime = msToLength((int) mvModel.getOutputStartTime(), fps);
				Log.d(TAG, "blankStart:" + blankBeforeStart + ".outputStartFrame:" + outputStartTime);
				if (outputStartTime > 0) {
					// blank(n - 1) adds n frames, so the following clip starts at frame outputStartTime.
					if (playlist.getPlaytime() < outputStartTime) {
						playlist.blank(outputStartTime - playlist.getPlaytime() - 1);
					}
				} else {
					if (playlist.getPlaytime() < inPts) {
						playlist.blank(inPts - playlist.getPlaytime() - 1);
					}
				}
				// Blanks count toward the length, and nothing is added once they fill it.
				totalPts = playlist.getPlaytime();
				if (totalPts >= totalLen) {
					break;
				}
			}

			Producer producer = new Producer(profile, LOADERGPU, path);
			// The pause mapping text has its last character removed before use, the same trim
			// getEditProducer applies to an overlay's mapping.
			String musicpause = mvModel.getPauseMappingInfoListContent();
			if (musicpause.length() > 0) {
			    musicpause = musicpause.substring(0, musicpause.length() - 1);
            }
			Log.i(TAG, "music pause_mapping_info " + musicpause);
			if(musicpause.length() > 0){
			    producer.set("pause_mapping_info",musicpause);
			    Log.e(TAG,"start:"+inPts+"duration:"+duration);
			}

			// A duration of 0 means the producer's whole playtime is used.
			if (duration == 0) {
				duration = producer.getPlaytime();
			}

			producer.setInt("in", inPts);
			// The out point is cut so the running total never goes past totalLen. Example: with
			// totalLen 250 and 100-frame clips starting at 0, two clips make 200. The third then
			// gets out 0 + 250 - 200 - 1 = 49, which is 50 frames, for 250 in all.
			if (totalPts + duration < totalLen) {
				producer.setInt("out", inPts+duration-1);
				producer.setInt("length", inPts+duration-1);
			} else {
				producer.setInt("out", inPts+totalLen-totalPts-1);
				producer.setInt("length", inPts+totalLen-totalPts-1);
            }

			producer.setInt("video_off", 1);

			producer.setDouble("speed", mvModel.getPlaySpeed());
			// The playtime is read again after in, out and speed are set, and that value is what
			// gets added to the total.
			duration = producer.getPlaytime();
			totalPts += duration;

			if (fadeInOut) {
				Filter fadeInFilter = new Filter(profile, "volume", "0.0");
				fadeInFilter.setInAndOut(0, msToLength(kLogoLength, fps));
				fadeInFilter.set("end", "1");
				producer.attach(fadeInFilter);
				fadeInFilter.destroy();
				Filter fadeOutFilter = new Filter(profile, "volume", "1.0");
				// The fade-out covers the kLogoLength frames that end at the clip's out point.
				fadeOutFilter.setInAndOut(producer.getOut()-msToLength(kLogoLength, fps), producer.getOut());
				fadeOutFilter.set("end", "0");
				producer.attach(fadeOutFilter);
				fadeOutFilter.destroy();
			}

			playlist.append(producer, -1, -1);
			producer.destroy();

			index++;
        }

		return playlist;
	}

	/**
	 * Puts an overlay producer at frame atPosition on the first track whose blank at that position
	 * is long enough to hold it; when none does, a new track is made with a leading blank. This
	 * lets overlays that don't overlap in time share a playlist.
	 */
	private void insertProducer(ArrayList<Playlist> tracks, Producer producer, int atPosition) {
		for (int i = 0; i < tracks.size(); i++) {
			Playlist playlist = tracks.get(i);
			if (playlist.is_blank_at(atPosition)) {
				int prevClipIndex = playlist.get_clip_index_at(atPosition);
				int clipStart = playlist.clip_start(prevClipIndex);
				int clipLength = playlist.clip_length(prevClipIndex);
				int producerLength = producer.getPlaytime();
				int playlistLength = playlist.getPlaytime();
				// The whole producer must fit inside the blank clip that covers atPosition.
				if ((atPosition >= clipStart) && ((atPosition + producerLength) <= (clipStart + clipLength))) {
					// insert to this playlist
					int r = playlist.insert_at(atPosition, producer, 1);
					if (r != 0) {
						Log.e(TAG, "insert producer failed at " + atPosition);
					}
					return;
				} else if (atPosition >= playlistLength) {
					// The track ends before atPosition, so the producer is appended after a blank
					// that fills the gap.
					playlist.blank(atPosition - playlistLength - 1);
					playlist.append(producer, -1, -1);
				}
			}
		}

		// want to insert 1 more track
		Playlist playlist = new Playlist();
		// A blank of atPosition frames puts the producer's first frame exactly at atPosition.
		playlist.blank(atPosition - 1);
		playlist.append(producer, -1, -1);
		tracks.add(playlist);
	}

	/**
	 * Caches the video tractor's length and trims the overlay and music tractors to it; out points
	 * are inclusive, hence length - 1.
	 */
	private void updatePlaytime() {
		mFinalTractorLength = mVideoTractor.getPlaytime();
		mOverlayTractor.setInAndOut(0, mFinalTractorLength - 1);
		mMusicTractor.setInAndOut(0, mFinalTractorLength - 1);
	}

	/**
	 * Builds one XML section string for a linear blur from a start, an end and a direction.
	 */
	public String GetLinearBlurTransition(int start, int end, int direction) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<direction>" + direction + "</direction></section>";
		return str;
	}

	/**
	 * Builds a physics section; offset is written as 0 and phase as 2 for every call.
	 */
	public String GetPhysicsTransition(int start, int end, int repeat, int type, int where) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<repeat>" + repeat + "</repeat><offset>" + 0 + "</offset>"
				+ "<type>" + type + "</type><phase>" + 2 + "</phase>"
				+ "<where>" + where + "</where></section>";
		return str;
	}

	public String GetRgbshiftTransition(int start, int end, int repeat, int offset, int degree) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<repeat>" + repeat + "</repeat><offset>" + offset + "</offset>"
				+ "<degree>" + degree + "</degree></section>";
		return str;
	}

	/**
	 * Doubles are written with Java's default conversion, so 0.5 becomes "0.5"; the other builders
	 * here use the same concatenation.
	 */
	public String GetSaturationXmlTransition(int start, int end, double degree) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<saturation_data>" + degree + "</saturation_data></section>";
		return str;
	}

	public String GetScreenSplitTransition(int start, int end, int numbers) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<numbers>" + numbers + "</numbers></section>";
		return str;
	}

	public String GetStackTransition(int start, int end, int repeat, int offset, int where) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<repeat>" + repeat + "</repeat><offset>" + offset + "</offset>"
				+ "<where>" + where + "</where></section>";
		return str;
	}

	public String GetWaveTransition(int start, int end, double amount, int distortion, int offset) {
		String str = "<section><start>" + start + "</start><end>" + end + "</end>"
				+ "<amount>" + amount + "</amount><distortion>" + distortion + "</distortion>"
				+ "<offset>" + offset + "</offset></section>";
		return str;
	}

	/**
	 * Replaces the style filter with a movit.composite built from one entry of a group yml;
	 * FT_TYPE_NONE just removes the filter. The group is picked by compareTo ranges, and the entry
	 * by the type's offset from the group's first constant.
	 */
	public void addStyleFilter(VideoFilterType filterType) {
		Profile profile = getProfile();
		if (filterType.compareTo(VideoFilterType.FT_TYPE_NONE) == 0) {
			removeStyleFilter();
		} else {
			int index = 0;
			if (filterType.compareTo(VideoFilterType.FT_TYPE_INSTA_VALENCIA) >= 0
					&& filterType.compareTo(VideoFilterType.FT_TYPE_INSTA_XPROII) <= 0) {
				materialYml = mResoucePath + "/filters/insta/insta.yml";
				index = filterType.ordinal()- VideoFilterType.FT_TYPE_INSTA_VALENCIA.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_CAMU_ETHEREAL) <= 0) {
				materialYml = mResoucePath + "/filters/camu/camu.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_CAMU_NOSTALGIA.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_FOOD_BREEZE) >= 0
					&& filterType.compareTo(VideoFilterType.FT_TYPE_FOOD_DELICIOUS) <= 0) {
				materialYml = mResoucePath + "/filters/foods/foods.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_FOOD_BREEZE.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_FOREST_STONE) <= 0) {
				// The open-ended "<=" tests rely on the order of the checks, since each sees only
				// types the earlier branches did not take. This one follows the CAMU test and the
				// FOOD range, so only the FOREST types reach it.
				materialYml = mResoucePath + "/filters/forest/forest.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_FOREST_GRIZZLY.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_MOVIE_YEARBOOK) >= 0
					&& filterType.compareTo(VideoFilterType.FT_TYPE_MOVIE_AUTUMNTALE) <= 0) {
				materialYml = mResoucePath + "/filters/movie/movie.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_MOVIE_YEARBOOK.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_PLANTS_WHITEDEW) >= 0
					&& filterType.compareTo(VideoFilterType.FT_TYPE_PLANTS_FROST) <= 0) {
				materialYml = mResoucePath + "/filters/plants/plants.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_PLANTS_WHITEDEW.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_PORTRAIT_WHITEN) <= 0) {
				materialYml = mResoucePath + "/filters/portrait/portrait.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_PORTRAIT_COOL.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_STREET_AVENUE) >= 0
					&& filterType.compareTo(VideoFilterType.FT_TYPE_STREET_37TH) <= 0) {
				materialYml = mResoucePath + "/filters/street/street.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_STREET_AVENUE.ordinal();
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_WATER_SENTOSA) <= 0) {
				materialYml = mResoucePath + "/filters/water/water.yml";
				index = filterType.ordinal() - VideoFilterType.FT_TYPE_WATER_FINCH.ordinal();
			} else
			{
				// Each 7-series type has its own yml, so index stays 0 and the first entry is
				// used.
				if (filterType.compareTo(VideoFilterType.FT_TYPE_7_CLASSIC_LOMO) == 0) {
					materialYml = mResoucePath + "/filters/7/ClassicLomo/ClassicLomo.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_BLACK_WHITE) == 0) {
					materialYml = mResoucePath + "/filters/7/BlackWhite_7_1/BlackWhite.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_80s) == 0) {
					materialYml = mResoucePath + "/filters/7/80s/80s.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_LIGHT) == 0) {
					materialYml = mResoucePath + "/filters/7/Light_7_1/Light_7_1.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_01) == 0) {
					materialYml = mResoucePath + "/filters/7/7_1_01/7_1_01.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_FLEET_TIME) == 0) {
					materialYml = mResoucePath + "/filters/7/FleetTime/FleetTime.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_FRESH) == 0) {
					materialYml = mResoucePath + "/filters/7/Fresh_7_1/Fresh_7_1.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_JAPAN) == 0) {
					materialYml = mResoucePath + "/filters/7/Japan_7_1/Japan_7_1.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_SWEET) == 0) {
					materialYml = mResoucePath + "/filters/7/Sweet_7_1/Sweet_7_1.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_BEAUTY) == 0) {
					materialYml = mResoucePath + "/filters/7/Beauty_7_1/Beauty_7_1.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_1_NATURE) == 0) {
					materialYml = mResoucePath + "/filters/7/Nature_7_1/Nature_7_1.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_WHITEN) == 0) {
					materialYml = mResoucePath + "/filters/7/Whiten/Whiten.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_BEAUTY) == 0) {
					materialYml = mResoucePath + "/filters/7/Beauty/Beauty.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_COOL) == 0) {
					materialYml = mResoucePath + "/filters/7/Cool/Cool.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_FILM) == 0) {
					materialYml = mResoucePath + "/filters/7/Film/Film.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_SWEET) == 0) {
					materialYml = mResoucePath + "/filters/7/Sweet/Sweet.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_JAPAN) == 0) {
					materialYml = mResoucePath + "/filters/7/Japan/Japan.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_LIGHT) == 0) {
					materialYml = mResoucePath + "/filters/7/Light/Light.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_LOMO) == 0) {
					materialYml = mResoucePath + "/filters/7/Lomo/Lomo.yml";
				} else if (filterType.compareTo(VideoFilterType.FT_TYPE_7_MOPI) == 0) {
					materialYml = mResoucePath + "/filters/7/Mopi/Mopi.yml";
				}
			}

			// The entry at index is itself a list, and its first item is serialised as the
			// composite filter's argument. The old filter is removed only once a valid entry is
			// found, so a bad yml or index leaves the current style in place.
			Properties props = new Properties(materialYml);
			if (props.valid()) {
				Properties filter = new Properties(props.getDataAt(index));
				if (filter.valid()) {
					removeStyleFilter();
					Properties propTemp = new Properties(filter.getDataAt(0));
					mFilter = new Filter(profile,"movit.composite", propTemp.serialise());
					propTemp.destroy();
					// Must follow the assignment of mFilter, because setIntensity acts on the
					// field; new filters start at full intensity.
					setIntensity(1.0);
					// mFinalTractor must already exist, so a builder has to have run first.
					mFinalTractor.attach(mFilter);
				}
				filter.destroy();
			}
			props.destroy();
		}
    }

	/**
	 * Only FT_TYPE_LUT with a non-empty image path installs a filter, a movit.lut with the path as
	 * its argument. NONE removes the style filter, and every other type does nothing.
	 */
	public void addStyleFilterTypeAndPath(VideoFilterType filterType, String path) {
		Profile profile = getProfile();
		if (filterType.compareTo(VideoFilterType.FT_TYPE_NONE) == 0) {
			removeStyleFilter();
		} else {
			if (filterType.compareTo(VideoFilterType.FT_TYPE_LUT) == 0) {
				if (path == null || path.length() == 0) {
					Log.e(TAG, "please set png path for Lut filter");
					return;
				}
				removeStyleFilter();
				mFilter = new Filter(profile, "movit.lut", path);
				mFinalTractor.attach(mFilter);
			}
		}
	}

	/**
	 * Points the current style filter's file0 property at another file without rebuilding the
	 * filter; with no style filter it only logs.
	 */
	public void changeStyleFilterProp(String file) {
		if (mFilter != null) {
			mFilter.set("file0", file);
		} else {
			Log.e(TAG, "null style filter. Can't change ");
		}
	}

	/**
	 * Chains the models into one playlist. Images get frames 0 to fps * 3; videos use the media
	 * player loader, with the model's ms range scaled to frames by producer length over model
	 * duration. mDuration ends as the sum of model durations in ms, and null or empty input gives
	 * null with mDuration 0.
	 */
	public Producer generateVideoListProducer(List<MvModel> mvMusicList) {
		if (mvMusicList == null || mvMusicList.isEmpty()) {
			mDuration = 0;
			return null;
		}

		Profile profile = getProfile();
		int fps = (int)profile.fps();

		Producer producer = null;
		Playlist playlist = new Playlist();
		mDuration = 0;
		for (MvModel mvModel : mvMusicList) {
			String path = mvModel.getPath();
			int modelStart = (int)mvModel.getStartTime();
			int modelDuration = (int)mvModel.getDuration();
			int inPts = modelStart;
			int outPts = modelStart + modelDuration;
			if(mvModel.getItemType() == 0) {  //ITEM_TYPE_IMG
				producer = new Producer(profile, LOADERGPU, path);
				producer.setInAndOut(0, fps * 3);
			} else {
				producer = new Producer(profile, LOADERMEDIA, path);
				// Multiplying by adjust and dividing by 1000 equals ms * length / duration. With a
				// 250-frame producer and a 10000 ms model, adjust is 25 and 2000 ms becomes frame
				// 50.
				float adjust = 1000.0f * producer.getLength() / mvModel.getDuration();
				inPts = (int)(inPts * adjust / 1000);
				outPts = (int)(outPts * adjust / 1000);
				producer.setInAndOut(inPts, outPts);
			}
			mDuration += modelDuration;
			playlist.append(producer, producer.getIn(), producer.getOut());
			producer.destroy();
		}
		return playlist;
	}

	/**
	 * Builds the editing graph and returns mFinalTractor. Clips alternate between the two video
	 * playlists, and each later clip is preceded by a blank so it starts where the previous one
	 * ended, or length frames earlier when a fade overlaps them. Each call replaces the tractors
	 * and both volume filters. setUseCompositeEffect, setUseSubstituteImage and
	 * setMediaCodecForCompose are read here, so they must be called before.
	 */
	public Producer getEditProducer(List<MvModel> musicList,
			List<MvModel> overlayList, List<MvModel> bgMusicList, boolean square,
			boolean isPerformance, List<TransitionInfo> transitionList) throws Exception {
		Profile profile = getProfile();
		int fps = (int)profile.fps();

		mVideoTractor = new Tractor(profile);
		mOverlayTractor = new Tractor(profile);
		mMusicTractor = new Tractor(profile);
		mFinalTractor = new Tractor(profile);
		mFinalTractor.set_track(mVideoTractor, mFinalTractor.count());
		mFinalTractor.set_track(mOverlayTractor, mFinalTractor.count());
		mFinalTractor.set_track(mMusicTractor, mFinalTractor.count());

		//create video tracks
		mVideoTrack[1] = mVideoTrack[0] = null;
		// Both slots were just cleared, so this loop always creates fresh playlists and puts them
		// on video tracks 0 and 1.
		for (int i = 0; i < mVideoTrack.length; i++) {
			if (mVideoTrack[i] == null) {
				mVideoTrack[i] = new Playlist();
				mVideoTractor.set_track(mVideoTrack[i], i);
			}
		}

		if (mOrigVolumeFilter != null) {
			mOrigVolumeFilter.destroy();
			mOrigVolumeFilter = null;
		}
		// One gain filter is shared by every clip, so setVolume changes them all at once.
		mOrigVolumeFilter = new Filter(profile, "volume", String.valueOf(1.0));

		if (mMusicVolumeFilter != null) {
			mMusicVolumeFilter.destroy();
			mMusicVolumeFilter = null;
		}
		mMusicVolumeFilter = new Filter(profile, "volume", String.valueOf(1.0));
		mFinalTractorLength = 0;

		int trackIndex = 0;
		int index = 0;
		int prevClipTrackLength = 0;
		int prevClipDuration = 0;

		// Kept for getActualPathAndPts.
		mEditProducerVideoList = musicList;

		while (index < musicList.size()) {
			MvModel mvModel = musicList.get(index);
			String path = mvModel.getPath();
			int modelStart = (int)mvModel.getStartTime();
			int modelDuration = (int)mvModel.getDuration();

			Producer producer = null;
			// Item type 0 is an image, 3 a colour source, and anything else a video.
			if (mvModel.getItemType() == 0) {
				producer = new Producer(profile, LOADERGPU, path);
			} else if (mvModel.getItemType() == 3) {
				producer = new Producer(profile, LOADERCOLOR, path);
			} else{
				producer = new Producer(profile, LOADERCODEC, path);
			}
			if (mvModel.getItemType() == 0) {
				producer.set("source_type", "PIC");
				setPicAffine(producer, profile, mvModel);
			} else{
				producer.set("source_type", "VIDEO");
			}

			int inPts = msToLength(modelStart, fps);
			// The out point is inclusive: 0 to 4000 ms at 25 fps gives frames 0 to 99.
			int outPts = msToLength(modelStart + modelDuration, fps) - 1;
			producer.setInAndOut(inPts, outPts);
			
			if(isPerformance || mUseCompositeEffect){
				producer.setInt("only_one_codec", 0);
			}else
			{
				producer.setInt("only_one_codec", 1);
			}

			if (square) {
				producer.setInt("center", 1);
			}

			if (mMediaCodecForCompose) {
				producer.setInt("compose", 1);
				producer.setInt("start_time", modelStart);
			}

			if (mUseCompositeEffect && mUseRecordTogether == 1) {
				producer.setAudioOff(1);
			}

			setCropInfo(producer, profile, mvModel);

			double speed = mvModel.getPlaySpeed();
			if (speed != 0.0) {
				producer.setDouble("speed", speed);
			}
			// Clip length at playback speed, used to judge whether a transition fits.
			int curDuration = (int)((outPts - inPts) / speed);

			producer.attach(mOrigVolumeFilter);

			// Not the first clip. prevClipTrackLength is the length of the other track, which is
			// where the previous clip ends.
			if (prevClipTrackLength > 0) {
				int length = 10;
				TransitionType transitionType = TransitionType.TRANSITION_FADE;
				boolean useTransition = false;
				TransitionInfo transitionInfo = null;
				// Transitions happen only in performance mode. With a list, only an entry whose
				// idx + 1 equals this clip's index applies; without a list, every join gets a
				// 10-frame fade.
				if (isPerformance) {
					if (transitionList != null && transitionList.size() > 0) {
						for (int i = 0; i < transitionList.size(); i++) {
							TransitionInfo tf = transitionList.get(i);
							if (tf.idx + 1 == index) {
								transitionType = tf.transitionType;
								length = tf.length;
								transitionInfo = tf;
								useTransition = true;
								break;
							}
						}
					} else {
						useTransition = true;
						transitionType = TransitionType.TRANSITION_FADE;
					}

					// A fade needs both clips longer than twice its length, and a black join needs
					// them longer than its length; with length 10, a 20-frame clip gets no fade.
					if (useTransition) {
						if (transitionType == TransitionType.TRANSITION_FADE) {
							if (curDuration <= length * 2 || prevClipDuration <= length * 2) {
								useTransition = false;
							}
						} else if (transitionType == TransitionType.TRANSITION_BLACK) {
							if (curDuration <= length || prevClipDuration <= length) {
								useTransition = false;
							}
						}
					}
				}

				int blankLen;
				if (useTransition) {
					// The blank ends length frames before the previous clip does, so the two clips
					// overlap by length frames. Example: the previous clip on track 0 ends at 100,
					// track 1 is empty and length is 10. blankLen 89 gives 90 frames, so this clip
					// starts at 90 and the mix runs over frames 90 to 99.
					blankLen = prevClipTrackLength - mVideoTrack[trackIndex].getPlaytime() - 1 - length;
					// BLACK is set only from a transitionList entry, so transitionInfo is non-null
					// here. The extra blank of length frames pushes this clip later. One mix
					// covers the length / 2 frames before prevClipTrackLength, and the second,
					// reversed, covers the length / 2 frames from it. The tracks are swapped for
					// odd idx because clips alternate between tracks.
					if (transitionType == TransitionType.TRANSITION_BLACK) {
						mVideoTrack[trackIndex].blank(length);
						int clipOutPts = prevClipTrackLength - length / 2, clipInPts = prevClipTrackLength - 1;
						Transition transition = new Transition(profile, "movit.mix", null);
						transition.setInAndOut(clipOutPts, clipInPts);
						transition.setInt("accepts_blanks", 1);
						if (transitionInfo.idx % 2 == 0) {
							mVideoTractor.plant_transition(transition, 0, 1);
						} else {
							mVideoTractor.plant_transition(transition, 1, 0);
						}
						transition.destroy();

						Transition transition1 = new Transition(profile, "movit.mix", null);
						transition1.setInAndOut(clipOutPts + length / 2, clipInPts + length / 2);
						transition1.setInt("accepts_blanks", 1);
						if (transitionInfo.idx % 2 == 0) {
							mVideoTractor.plant_transition(transition1, 1, 0);
						} else {
							mVideoTractor.plant_transition(transition1, 0, 1);
						}
						transition1.setInt("reverse", 1);
						transition1.destroy();
					}

					if (transitionType == TransitionType.TRANSITION_FADE) {
						int clipOutPts = prevClipTrackLength - length, clipInPts = prevClipTrackLength - 1;
						Transition transition = new Transition(profile, "movit.mix", null);
						transition.setInAndOut(clipOutPts, clipInPts);
						transition.setInt("accepts_blanks", 1);
						// Transitions are always planted from track 0 to track 1, so reverse flips
						// the direction when the incoming clip sits on track 0.
						if (trackIndex % 2 == 0) {
							transition.setInt("reverse", 1);
						}
						// An incoming image gets no_fade_in.
						if (mvModel.getItemType() == 0) {
							transition.setInt("no_fade_in", 1);
						}
						mVideoTractor.plant_transition(transition, 0, 1);
						transition.destroy();

						// Mixes the audio of the two clips over the same frames as the video mix.
						Transition transition1 = new Transition(profile, "mix", "-1");
						transition1.setInAndOut(clipOutPts, clipInPts);
						transition1.setInt("accepts_blanks", 1);
						if (trackIndex % 2 == 0) {
							transition1.setInt("reverse", 1);
						}
						mVideoTractor.plant_transition(transition1, 0, 1);
						transition1.destroy();
					}
				} else {
					// No transition, so the clip starts right where the previous one ended.
					blankLen = prevClipTrackLength - mVideoTrack[trackIndex].getPlaytime() - 1;
				}

				mVideoTrack[trackIndex].blank(blankLen);
			}

			mVideoTrack[trackIndex].append(producer, -1, -1);
			Log.i(TAG, String.format(Locale.US, "getEditProducer producer %d: type %d, start %d, duration %d, track %d",
				index, mvModel.getItemType(), lengthToMs(producer.getIn(), fps), lengthToMs(producer.getPlaytime(), fps), trackIndex));
			producer.destroy();

			// The next clip aligns to this track length.
			prevClipTrackLength = mVideoTrack[trackIndex].getPlaytime();
			trackIndex = (trackIndex + 1) % 2;
			++index;
			prevClipDuration = curDuration;
        }

		// Pads the shorter track so both end together; lengths 200 and 150 give blank(49), which
		// is 50 frames.
		int len0 = mVideoTrack[0].getPlaytime();
		int len1 = mVideoTrack[1].getPlaytime();
		if (len0 < len1) {
			mVideoTrack[0].blank(len1 - len0 - 1);
		} else if (len0 > len1) {
			mVideoTrack[1].blank(len0 - len1 - 1);
        }
		Log.i(TAG, String.format("mVideoTrack 0 len %d", mVideoTrack[0].getPlaytime()));
		Log.i(TAG, String.format("mVideoTrack 1 len %d", mVideoTrack[1].getPlaytime()));

		// Music added below is sized by this length.
		mFinalTractorLength = mVideoTractor.getPlaytime();
		Log.i(TAG, "video track length " + mFinalTractorLength);

		// Each overlay model becomes a masked composite filter over both video tracks, with the
		// overlay file played by a separate codec producer as its mask.
		if (mUseCompositeEffect) {
			if (overlayList != null && overlayList.size() > 0) {
				for (int i = 0; i < overlayList.size(); ++i) {
					MvModel mvModel = overlayList.get(i);
					String materialPath = mvModel.getPath();
					String effectCfg = "---\n";
					effectCfg += "filter:\n";
					effectCfg += "  - type: masked_filter " + mUseRecordTogether + "\n";
					effectCfg += "    arg:\n";
					effectCfg += "      - mask: " + materialPath + "\n";
					effectCfg += "...\n";
					Filter filter = new Filter(profile, "movit.composite", effectCfg);
					mMaskProducer = new Producer(profile, LOADERCODEC, materialPath);
					mMaskProducer.set("eof", "pause");
					// With record-together type 0 the mask is marked no_crop. Otherwise its
					// display size is read, with width and height swapped for 90 and 270 degree
					// rotation, and masks narrower than 9:16 are centred. Example: 720x1600 gives
					// 11520 < 14400 and is centred, while 1080x1920 gives 17280 on both sides and
					// is not.
					if (mUseRecordTogether == 0) {
						mMaskProducer.set("no_crop", "true");
					} else {
						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						// A missing or non-numeric metadata value makes Integer.parseInt throw out
						// of this method; the finally block still releases the retriever.
						try {
							retriever.setDataSource(materialPath);
							int width, height;
							int degree = Integer.parseInt(retriever.extractMetadata(
									MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
							if (degree == 90 || degree == 270) {
								width = Integer.parseInt(retriever.extractMetadata(
										MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
								height = Integer.parseInt(retriever.extractMetadata(
										MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
							} else {
								width = Integer.parseInt(retriever.extractMetadata(
										MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
								height = Integer.parseInt(retriever.extractMetadata(
										MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
							}
							if (width * 16 < height * 9) {
								mMaskProducer.setInt("center", 1);
							}
						} finally {
							retriever.release();
						}
					}
					mMaskProducer.setInt("only_one_codec", 0);
					filter.setobj("producer", mMaskProducer.get_producer());

					// The substitute image is set only when a path and both times are given. The
					// times are ms converted to frames, with the end inclusive.
					if (mUseSubstituteImage) {
						if (mSubstituteImagePath != null && mSubstituteImagePath.length() > 0) {
							if (mSubstituteImageStartMs >= 0 && mSubstituteImageEndMs >= 0) {
								filter.set("substitute_image", mSubstituteImagePath);
								int startPts = msToLength(mSubstituteImageStartMs, fps);
								int endPts = msToLength(mSubstituteImageEndMs, fps) - 1;
								filter.setInt("substitute_image_start_position", startPts);
								filter.setInt("substitute_image_end_position", endPts);
							} else {
								Log.e(TAG, "please set substitute image start/end pts");
							}
						} else {
							Log.e(TAG, "please set substitute image path");
						}
					}

                    String videopause = mvModel.getPauseMappingInfoListContent();
                    if (videopause.length() > 0) {
                        videopause = videopause.substring(0, videopause.length() - 1);
                    }
					Log.i(TAG, "video pause_mapping_info " + videopause +":");
                    if (videopause.length() > 0) {
                        filter.set("pause_mapping_info", videopause);
                    }

					int modelStart = (int)mvModel.getStartTime();
					int modelDuration = (int)mvModel.getDuration();

					int inPts = msToLength(modelStart, fps);
					int outPts = 0;
					// A duration of -1 sets the out point to 0.
					if (modelDuration == -1) {
						outPts = 0;
					} else {
						outPts = msToLength(modelStart + modelDuration, fps) - 1;
					}
					Log.i(TAG, "material start frame " + inPts + " end " + outPts);
					filter.setInAndOut(inPts, outPts);

					// The same filter goes on both tracks so it covers the clips of either one.
					mVideoTrack[0].attach(filter);
					mVideoTrack[1].attach(filter);
					filter.destroy();
				}

				// Runs after mFinalTractorLength is set above, so the music matches the video
				// length. Music is added here only in composite mode with overlays.
				if (bgMusicList != null && bgMusicList.size() > 0) {
					addEditMusicTrack(bgMusicList, false, false);
				}
			} else
				Log.e(TAG, "materialPath is not set");
		}

		// Track 1 is composited onto track 0, and the audio of track 2 is mixed into track 0.
		Transition transition = new Transition(profile, "movit.overlay", null);
		mFinalTractor.plant_transition(transition,0,1);
		transition.destroy();

		Transition transition1 = new Transition(profile, "mix", null);
		mFinalTractor.plant_transition(transition1,0,2);
		transition1.destroy();

		return mFinalTractor;
	}

	/**
	 * Builds one playlist of the clips, plus a looped music track covering the same length. Each
	 * clip gets the gain filter, the style from entry mEffectIndex of materialYml, and brightness
	 * and contrast filters. Returns null for a null or empty list or an invalid yml; otherwise the
	 * tractor also becomes mFinalTractor.
	 */
	public Producer getFilterProducer(List<MvModel> musicList, List<MvModel> bgMusicList) throws Exception {
		if (musicList == null || musicList.isEmpty()) {
			return null;
		}

		Properties props = new Properties(materialYml);
		if (props.valid()) {
			Profile profile = getProfile();
			int fps = (int) profile.fps();

			Tractor tractor = new Tractor(profile);
			Playlist playlist = new Playlist();

			if (mOrigVolumeFilter != null) {
				mOrigVolumeFilter.destroy();
				mOrigVolumeFilter = null;
			}
			mOrigVolumeFilter = new Filter(profile, "volume", String.valueOf(mOrigAudioVolume));

			if (mMusicVolumeFilter != null) {
				mMusicVolumeFilter.destroy();
				mMusicVolumeFilter = null;
			}
			mMusicVolumeFilter = new Filter(profile, "volume", String.valueOf(1.0));

			int cnt = 0;
			while (musicList != null && cnt < musicList.size()) {
				MvModel mvModel = musicList.get(cnt);
				String path = mvModel.getPath();
				int modelStart = (int)mvModel.getStartTime();
				int modelDuration = (int)mvModel.getDuration();

				Producer producer = new Producer(profile, LOADERCODEC, path);
				producer.setInAndOut(msToLength(modelStart, fps), msToLength(modelStart + modelDuration, fps) - 1);
				producer.attach(mOrigVolumeFilter);

				// Every clip gets a new style filter from the same entry, and mFilter keeps the
				// last one, so setIntensity reaches only that clip.
				Properties filter = new Properties(props.getDataAt(mEffectIndex));
				if (filter.valid()) {
					filter.serialise();
					if (mFilter != null) {
						mFilter.destroy();
						mFilter = null;
					}
					Properties propTemp = new Properties(filter.getDataAt(0));
					mFilter = new Filter(profile,"movit.composite", propTemp.serialise());
					setIntensity(1.0);
					producer.attach(mFilter);
					filter.destroy();
				}

				// The fields are replaced per clip, so setFilteredBrightness and
				// setFilteredContrast reach only the last clip's filters.
				if (mFilteredBrightnessFilter != null) {
					mFilteredBrightnessFilter.destroy();
					mFilteredBrightnessFilter = null;
				}
				mFilteredBrightnessFilter = new Filter(profile,"movit.brightness_contrast", "");
				producer.attach(mFilteredBrightnessFilter);

				if (mFilteredContrastFilter != null) {
					mFilteredContrastFilter.destroy();
					mFilteredContrastFilter = null;
				}
				mFilteredContrastFilter = new Filter(profile,"movit.brightness_contrast","");
				producer.attach(mFilteredContrastFilter);

				// The last clip's sound fades out, and fps * fadeInOutDuration / 1000 is one
				// second of frames. Example: for frames 0 to 99 at 25 fps, ptsLength is 25, capped
				// at the clip length minus 1. The filter spans 49 to 100, and end_frame is 51 - 25
				// = 26.
				if (cnt == musicList.size() - 1) {
					int ptsEnd = producer.getOut() - producer.getIn() + 1;
					int fadeInOutDuration = 1000;
					int ptsLength = msToLength(fadeInOutDuration, fps);
					if (ptsLength > ptsEnd - 1) {
						ptsLength = ptsEnd - 1;
					}
					Filter dissolveFilter = new Filter(profile, "volume", "1.0");//音量渐变
					dissolveFilter.setInAndOut(producer.getOut() - producer.getIn() - ptsLength - fps*fadeInOutDuration/1000, producer.getOut()-producer.getIn() + 1);
					dissolveFilter.set("end", "0");
					dissolveFilter.setInt("end_frame", dissolveFilter.getOut() - dissolveFilter.getIn() -ptsLength);
					producer.attach(dissolveFilter);
					dissolveFilter.destroy();
				}

				playlist.append(producer, -1, -1);
				producer.destroy();

				cnt++;
			}
			int totalLen = playlist.getPlaytime();//项目总时长
			tractor.set_track(playlist, tractor.count());
			playlist.destroy();
			props.destroy();

			// Music is repeated and faded to fill totalLen, and it is mixed into track 0 unless
			// mAudioOff is set.
			if (bgMusicList.size() > 0) {
				Producer musicProducer = getMusicProducer(bgMusicList, totalLen, true, true, true);//加入音乐
				musicProducer.attach(mMusicVolumeFilter);

				Log.i(TAG, "music track length " + musicProducer.getPlaytime());
				tractor.set_track(musicProducer, tractor.count());
				musicProducer.destroy();

				if (!mAudioOff) {
					Transition audioTransition = new Transition(profile, "mix", null);
					tractor.plant_transition(audioTransition, 0, tractor.count() - 1);
					audioTransition.destroy();
				}
			}
			mFinalTractor = tractor;
			return tractor;
		}

		return null;
	}

	/**
	 * Like getFilterProducer but without the style filter. Clips are chained with gain, brightness
	 * and contrast filters, images are rotated by the model angle, crop is applied and the last
	 * clip fades out. With mSquare the end is also blurred and the logo faded in. Music is looped
	 * to the same length, and the tractor becomes mFinalTractor.
	 */
	public Producer getDefaultProducer(List<MvModel> videoList, List<MvModel> musicList) throws Exception {
		Profile profile = getProfile();
		int fps = (int)profile.fps();

		Tractor tractor = new Tractor(profile);
		Playlist playlist = new Playlist();

		if (mOrigVolumeFilter != null) {
			mOrigVolumeFilter.destroy();
			mOrigVolumeFilter = null;
		}
		mOrigVolumeFilter = new Filter(profile, "volume", String.valueOf(mOrigAudioVolume));

		if (mMusicVolumeFilter != null) {
			mMusicVolumeFilter.destroy();
			mMusicVolumeFilter = null;
		}
		mMusicVolumeFilter = new Filter(profile, "volume", String.valueOf(1.0));

		int fadeInOutDuration = 1000;
		int fadeInOutLength = 0;

		int cnt = 0;
		while (cnt < videoList.size()) {
			MvModel video = videoList.get(cnt);
			String path = video.getPath();
			int modelStart = (int)video.getStartTime();
			int modelDuration = (int)video.getDuration();

			String loader = LOADERGPU;
			if (video.getItemType() != 0) {
				loader = LOADERCODEC;
			}
			Producer producer = new Producer(profile, loader, path);

			if (video.getItemType() == 0) {
				producer.set("source_type", "PIC");
				producer.setInt("meta.media.rotate", video.getAngel());
			}

			// Replaced per clip, so setDefaultBrightness and setDefaultContrast reach only the
			// last clip.
			if (mDefaultBrightnessFilter != null) {
				mDefaultBrightnessFilter.destroy();
				mDefaultBrightnessFilter = null;
			}
			mDefaultBrightnessFilter = new Filter(profile, "movit.brightness_contrast", "");
			producer.attach(mDefaultBrightnessFilter);
			
			if (mDefaultContrastFilter != null) {
				mDefaultContrastFilter.destroy();
				mDefaultContrastFilter = null;
			}
			mDefaultContrastFilter = new Filter(profile, "movit.brightness_contrast", "");
			producer.attach(mDefaultContrastFilter);

			if (video.getItemType() != 0) {
				producer.set("source_type", "VIDEO");
			}

			if (mSquare) {
				producer.setInt("center", 1);
			}

			setCropInfo(producer, profile, video);

			producer.setInAndOut(msToLength(modelStart, fps), msToLength(modelStart + modelDuration, fps) - 1);
			producer.attach(mOrigVolumeFilter);

			// fadeInOutLength is one second of frames, capped at the clip length minus one; it
			// also sets the logo length below.
			if (cnt == videoList.size() - 1) {
				int putput = producer.getPlaytime();
				fadeInOutLength = msToLength(fadeInOutDuration, fps);
				if (fadeInOutLength > putput - 1) {
					fadeInOutLength = putput - 1;
				}
				Log.i(TAG, "video track length " + putput);
				Filter dissolveFilter = new Filter(profile, "volume", "1.0");
				dissolveFilter.setInAndOut(producer.getOut()-producer.getIn() - fadeInOutLength - fps*fadeInOutDuration/1000, producer.getOut()-producer.getIn() + 1);
				dissolveFilter.set("end", "0");
				dissolveFilter.setInt("end_frame", dissolveFilter.getOut()-dissolveFilter.getIn()-fadeInOutLength);
				producer.attach(dissolveFilter);
				dissolveFilter.destroy();

				// The blur keyframes hold 0 until the fade, then step from 10 to 13 every eighth
				// of the fade. Example: 100 frames with a 25-frame fade give len 75 and offset 3,
				// so the string is "0=0;74=0;75=10;78=11;81=12;84=13;".
				if (mSquare) {
					int len = putput - fadeInOutLength;
					int offset = fadeInOutLength/8;
					
					String keyframe = "0=0;";
					keyframe += String.format(Locale.US, "%d=0;", len - 1);
					for (int i = 10; i < 14; i++) {
						keyframe += String.format(Locale.US, "%d=%d;", len, i);
						len += offset;
					}
					
					Log.i(TAG, "blurArg " + keyframe);

					Filter blurFilter = new Filter(profile,"movit.gaussian_blur", keyframe);
					producer.attach(blurFilter);
					blurFilter.destroy();
				}				
			}

			playlist.append(producer, -1, -1);
			producer.destroy();

			cnt++;
		}
		int totalLen = playlist.getPlaytime();
		tractor.set_track(playlist, tractor.count());
		playlist.destroy();

		// The logo track starts with a blank so the logo covers the last fadeInOutLength frames.
		// Its opacity rises from 0 at its first frame to 1 at half its length; 25 frames give
		// "0=0;11=1".
		if (mSquare) {
			Playlist logoTracker = new Playlist();
			logoTracker.blank(totalLen - fadeInOutLength - 1);

			Producer logoProducer = new Producer(profile, LOADERGPU, materialLogo);
			logoProducer.set("source_type", "PIC");
			logoProducer.setInAndOut(0, fadeInOutLength - 1);
			if (!mSquare) {
				int width = profile.width();
				int height = profile.height();
				if (width > height) {
					double x = ((double)width / height - 1) / 2;
					zoomArg = "0=-" + x + " 0 " + (x * 2 + 1) + " 1 1;";
				} else {
					double y = ((double)height / width - 1) / 2;
					zoomArg = "0=0 -" + y + " 1 " + (y * 2 + 1) + " 1;";
				}
				logoProducer.set("zoom", zoomArg);
			}

			int n = logoProducer.getIn();
			int m = logoProducer.getOut() / 2 - 1;
			String keyframeStr = String.format(Locale.US, "%d=0;%d=1", n, m);
			Filter dissolveFilter = new Filter(profile, "movit.opacity", keyframeStr);
			logoProducer.attach(dissolveFilter);
			dissolveFilter.destroy();

			logoTracker.append(logoProducer, -1, -1);
			logoProducer.destroy();

			Log.i(TAG, "logo track length " + logoTracker.getLength());
			tractor.set_track(logoTracker, tractor.count());
			logoTracker.destroy();

			Transition logoTransition = new Transition(profile, "movit.overlay", null);
			tractor.plant_transition(logoTransition, 0, tractor.count() - 1);
			logoTransition.destroy();
		}

		if (musicList.size() > 0) {
			Producer musicProducer = getMusicProducer(musicList, totalLen, true, true, true);
			musicProducer.attach(mMusicVolumeFilter);

			Log.i(TAG, "music track length " + musicProducer.getPlaytime());
			tractor.set_track(musicProducer, tractor.count());
			musicProducer.destroy();

			if (!mAudioOff) {
				Transition audioTransition = new Transition(profile, "mix", null);
				tractor.plant_transition(audioTransition, 0, tractor.count() - 1);
				audioTransition.destroy();
			}
		}
		mFinalTractor = tractor;
		return tractor;
	}

	public abstract Producer getProducer(List<MvModel> list);

	public abstract Producer getPlayProducer(List<MvModel> videoList, List<MvModel> bgMusicList) throws Exception;

	/**
	 * Created once, on first use, at 640x480 with the frame rate from the two overridable getters;
	 * later changes to those getters don't affect a profile already made.
	 */
	public Profile getProfile() {
		if (mProfile == null) {
			mProfile = new Profile();
			mProfile.setWidth(640);
			mProfile.setHeight(480);
			int sfr_n = getStandardFrameRateNumerator();
			int sfr_d = getStandardFrameRateDenominator();
			mProfile.setStandardFrameRate(sfr_n, sfr_d);
		}
		return mProfile;
	}

	public String getOutputPath() {
		return outputPath;
    }
	public void setOutputPath(String path) {
		outputPath = path;
    }
	public String getVidoePath() {
		return videoPath;
    }
	public void setVidoePath(String path) {
		videoPath = path;
    }
	public float getmVolume() {
		return mVolume;
	}
	public void setmVolume(float volume) {
		this.mVolume = volume;
	}

	/**
	 * Splits a 0..100 balance, clamped, into two gains: the larger share gets 1.0 and the other
	 * gets the ratio of the shares. For example, 75 gives original 1.0 and music 25 / 75 = 0.333,
	 * 25 gives the reverse, and 50 gives 1.0 to both. Needs the volume filters a builder creates.
	 */
	public void setVolumeRatio(int ratio) {
		double origAudioVolume;
		double musicVolume;

		if (ratio < 0) {
			ratio = 0;
		}
		if (ratio > 100) {
			ratio = 100;
		}

		if (ratio > 50) {
			origAudioVolume = 1.0;
			musicVolume = (double)(100 - ratio) / (double)ratio;
		} else {
			origAudioVolume = (double)ratio / (double)(100 - ratio);
			musicVolume = 1.0;
		}

		mOrigVolumeFilter.set("gain", String.valueOf(origAudioVolume));
		mMusicVolumeFilter.set("gain", String.valueOf(musicVolume));
		Log.e(TAG, "setVolumeRatio origVolume: " + origAudioVolume + ". musicVolume:" + musicVolume);
	}

	/**
	 * Converts percent to gain with no clamp: 50 gives 0.5 and 150 gives 1.5.
	 */
	public void setVolume(int origVolume, int musicVolume) {
		double origAudioVolume = (double)(origVolume) / (double)(100);
		double musicAudioVolume = (double)(musicVolume) / (double)(100);

		mOrigVolumeFilter.set("gain", String.valueOf(origAudioVolume));
		mMusicVolumeFilter.set("gain", String.valueOf(musicAudioVolume));
		Log.e(TAG, "setVolume origVolume: " + origAudioVolume + ". musicVolume:" + musicAudioVolume);
	}

	public String getFileTagName() {
		return "file";
	}

	/**
	 * Clamped to 0..1; has no effect without a style filter.
	 */
	public void setIntensity(double intensity) {
		if(mFilter != null) {
			mFilter.setDouble("intensity", Math.min(1.0, Math.max(intensity, 0)));
		}
	}

	/**
	 * Mutes or restores only the original audio, overwriting any gain set by setVolume or
	 * setVolumeRatio.
	 */
	public void switchAudio(boolean on) {
		if (mOrigVolumeFilter != null) {
			if (on) {
				mOrigVolumeFilter.set("gain", "1.0");
			} else {
				mOrigVolumeFilter.set("gain", "0.0");
			}
		}
	}

	/**
	 * Get the standard frame rate numerator of this profile.
	 *
	 * @return the numerator
	 */
	public int getStandardFrameRateNumerator() {
		return 25;
	}

	/**
	 * Get the standard frame rate denominator of this profile.
	 *
	 * @return the denominator
	 */
	public int getStandardFrameRateDenominator() {
		return 1;
	}

	public int getWidth() {
		return 480;
	}

	public int getHeight() {
		return 480;
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int d) {
		mDuration = d;
	}

	public void setAudioFilter(Filter audioFilter) {
		mAudioFilter = audioFilter;

	}

	public Filter getAudioFilter(){
		return mAudioFilter;
	}

	public Producer getmListProducer() {
		return mListProducer;
	}

	public void setmListProducer(Producer mListProducer) {
		this.mListProducer = mListProducer;
	}

	/**
	 * Releases the edit graph pieces: both video playlists, the style, brightness, contrast and
	 * saturation filters, and the three sub-tractors. Each is nulled, so a second call skips it.
	 * mFinalTractor, the two volume filters and mFilterList are left as they are.
	 */
	public void closeEditProducer() {
		if (mVideoTrack != null) {
			for (int i = 0; i < 2; ++i) {
				if (mVideoTrack[i] != null) {
					mVideoTrack[i].destroy();
					mVideoTrack[i] = null;
				}
			}
		}

		if (mFilter != null) {
	    	mFilter.destroy();
	    	mFilter = null;
	    }

	    if (mFilteredBrightnessFilter != null) {
	    	mFilteredBrightnessFilter.destroy();
	    	mFilteredBrightnessFilter = null;
	    }

	    if (mFilteredContrastFilter != null) {
	    	mFilteredContrastFilter.destroy();
	    	mFilteredContrastFilter = null;
	    }
	    
	    if (mDefaultBrightnessFilter != null) {
	    	mDefaultBrightnessFilter.destroy();
	    	mDefaultBrightnessFilter = null;
	    }
	    
	    if (mDefaultSaturationFilter != null) {
	    	mDefaultSaturationFilter.destroy();
	    	mDefaultSaturationFilter = null;
	    }
	    
	    if (mDefaultContrastFilter != null) {
	    	mDefaultContrastFilter.destroy();
	    	mDefaultContrastFilter = null;
	    }

		if (mVideoTractor != null) {
			mVideoTractor.destroy();
			mVideoTractor = null;
		}

		if (mOverlayTractor != null) {
			mOverlayTractor.destroy();
			mOverlayTractor = null;
		}

		if (mMusicTractor != null) {
			mMusicTractor.destroy();
			mMusicTractor = null;
		}
	}

	/**
	 * Appends an image track (frames 0 to 250) composited over track 0 and an audio track mixed
	 * into track 0, both from fixed file paths; needs mFinalTractor.
	 */
	public void addTrack() {
		Profile profile = getProfile();
		Producer imgProducer = new Producer(profile, "loader", "/sdcard/hello.png");
		imgProducer.set("source_type", "PIC");
		imgProducer.setInAndOut(0, 250);
		mFinalTractor.set_track(imgProducer, mFinalTractor.count());
		imgProducer.destroy();

		Transition transition = new Transition(profile, "movit.overlay", null);
		mFinalTractor.plant_transition(transition, 0, mFinalTractor.count() - 1);
		transition.destroy();

		Producer audioProducer = new Producer(profile, "loader", "sdcard/1.aac");
		mFinalTractor.set_track(audioProducer, mFinalTractor.count());
		audioProducer.destroy();

		Transition audioTransition = new Transition(profile, "mix", null);
		mFinalTractor.plant_transition(audioTransition, 0, mFinalTractor.count() - 1);
		audioTransition.destroy();

	}

	//methods for music
	public void addEditMusicTrack(List<MvModel> musicList, boolean bRepeat, boolean fadeInOut) {
		// blankBeforeStart defaults to true.
		addEditMusicTrack(musicList, bRepeat, fadeInOut, true);
	}

	/**
	 * Adds one music track to the music tractor, sized to the current edit length. It needs
	 * getEditProducer to have set mFinalTractorLength and the music gain filter. With fadeInOut, a
	 * second volume ramp covers the track's last 2000 ms (50 frames at 25 fps) on top of the
	 * per-clip fades.
	 */
	public void addEditMusicTrack(List<MvModel> musicList, boolean bRepeat, boolean fadeInOut, boolean blankBeforeStart) {
		if (musicList.size() > 0) {
			Profile profile = getProfile();
			double fps = profile.fps();

			Producer musicProducer = getMusicProducer(musicList, mFinalTractorLength, bRepeat, fadeInOut, blankBeforeStart);
			musicProducer.attach(mMusicVolumeFilter);

			if (fadeInOut) {
				Filter dissolveFilter = new Filter(profile, "volume", "1.0");//音量渐变
				dissolveFilter.setInAndOut(musicProducer.getOut() - msToLength(2000, fps), musicProducer.getOut());
				dissolveFilter.set("end", "0");
				musicProducer.attach(dissolveFilter);
				dissolveFilter.destroy();
            }
			Log.i(TAG, "music track length " + musicProducer.getPlaytime());
			mMusicTractor.set_track(musicProducer, mMusicTractor.count());
            musicProducer.destroy();
		}
	}

	//methods for overlay
	public void addEditOverlayTrack(MvModel mvModel) {
		// Adds one overlay as its own new track. It is positioned by setOutputPosition, started at
		// its output start time by a leading blank, and faded in and out through opacity. Every
		// track after the first is composited onto track 0 of the overlay tractor.
		Profile profile = getProfile();
		int fps = (int)profile.fps();

    	String path = mvModel.getPath();
    	int itemType = mvModel.getItemType();
    	int modelStart = (int)mvModel.getStartTime();
    	int modelDuration = (int)mvModel.getDuration();

    	Producer producer = null;

		producer = new Producer(profile, LOADERGPU, path);
		if(itemType == 0) {  //ITEM_TYPE_IMG
			producer.set("source_type", "PIC");
		} else if(itemType == 1) { //ITEM_TYPE_VIDEO
			producer.set("source_type", "VIDEO");
		}
		int inPts = msToLength(modelStart, fps);
		int outPts = msToLength(modelStart + modelDuration, fps) - 1;
		producer.setInAndOut(inPts, outPts);

		setOutputPosition(producer, profile, mvModel);

		int duration = producer.getPlaytime();
		// Each fade lasts 300 ms (8 frames at 25 fps) but at most half the clip; 100 frames give
		// "0=0;7=1;92=1;99=0".
		int fadeTime = msToLength(300, fps);
		if (fadeTime > duration / 2) {
			fadeTime = duration / 2;
        }

		String operations = String.format(Locale.US, "%d=0;%d=1;%d=1;%d=0", 0, fadeTime-1, duration-fadeTime, duration-1);
		Filter filter = new Filter(profile, "movit.opacity", operations);
		filter.setInt("keep_texture", 1);
		// end_frame is the clip's out frame plus its output start frame.
		filter.setInt("end_frame", outPts+msToLength((int)mvModel.getOutputStartTime(), fps));
		producer.attach(filter);
		filter.destroy();

		int begin = msToLength((int)mvModel.getOutputStartTime(), fps);
		Playlist playlist = new Playlist();
		playlist.blank(begin - 1);
		playlist.append(producer, -1, -1);
        producer.destroy();
		int track = mOverlayTractor.count();
		mOverlayTractor.set_track(playlist, mOverlayTractor.count());
		playlist.destroy();

		if (track > 0) {
			Transition transition = new Transition(profile, "movit.overlay", null);
			mOverlayTractor.plant_transition(transition, 0, track);
			transition.destroy();
        }
	}

	/**
	 * Rebuilds the whole overlay tractor from the list, packing overlays that don't overlap into
	 * shared tracks through insertProducer. It then composites every later track onto track 0 and
	 * refreshes mFinalTractorLength. An empty list leaves the tractor as it was.
	 */
	public void addEditOverlayTrack(List<MvModel> mvMusicList) {
		if (mvMusicList.size() > 0) {
			Profile profile = getProfile();
			int fps = (int)profile.fps();

			ArrayList<Playlist> tracks = new ArrayList<Playlist>();

			mOverlayTractor.clear();

			for (int i = 0; i < mvMusicList.size(); ++i) {
				MvModel mvModel = mvMusicList.get(i);
				String path = mvModel.getPath();
				int itemType = mvModel.getItemType();
				int modelStart = (int)mvModel.getStartTime();
				int modelDuration = (int)mvModel.getDuration();

				Producer producer = null;

				producer = new Producer(profile, LOADERGPU, path);
				if(itemType == 0) {  //ITEM_TYPE_IMG
					producer.set("source_type", "PIC");
				} else if(itemType == 1) { //ITEM_TYPE_VIDEO
					producer.set("source_type", "VIDEO");
				}
				int inPts = msToLength(modelStart, fps);
				int outPts = msToLength(modelStart + modelDuration, fps) - 1;
				producer.setInAndOut(inPts, outPts);

				setOutputPosition(producer, profile, mvModel);

				int duration = producer.getPlaytime();
				int halfDuration = duration / 2;
				String operations = "";
				// Opacity starts at 0.5, rises to 1 over the fade-in and drops back to 0.5 over
				// the fade-out, each fade capped at half the clip. Fades of one frame or less give
				// a constant 1. Example: 100 frames with a 500 ms fade-in and no fade-out give
				// "0=0.5;12=1;99=1".
				int fadeIn = msToLength((int)mvModel.getFadeInTime(), fps);
				if (fadeIn > 1) {
					if (fadeIn > halfDuration) {
						fadeIn = halfDuration;
					}
					operations += String.format(Locale.US, "%d=0.5;%d=1;", 0, fadeIn-1);
				} else {
					operations += String.format(Locale.US, "%d=1;", 0);
				}

				int fadeOut = msToLength((int)mvModel.getFadeOutTime(), fps);
				if (fadeOut > 1) {
					if (fadeOut > halfDuration) {
						fadeOut = halfDuration;
					}
					operations += String.format(Locale.US, "%d=1;%d=0.5", duration-fadeOut, duration-1);
				} else {
					operations += String.format(Locale.US, "%d=1", duration-1);
				}

				Filter filter = new Filter(profile, "movit.opacity", operations);
				filter.setInt("keep_texture", 1);
				filter.setInt("end_frame", outPts+msToLength((int)mvModel.getOutputStartTime(), fps));
				producer.attach(filter);
				filter.destroy();

				int begin = msToLength((int)mvModel.getOutputStartTime(), fps);
				insertProducer(tracks, producer, begin);
				producer.destroy();
			}

			for (int i = 0; i < tracks.size(); i++) {
				mOverlayTractor.set_track(tracks.get(i), mOverlayTractor.count());
		        tracks.get(i).destroy();

				if (i > 0) {
			        Transition transition = new Transition(profile, "movit.overlay", null);
			        mOverlayTractor.plant_transition(transition, 0, i);
			        transition.destroy();
		        }
			}
			tracks.clear();
			mFinalTractorLength = mFinalTractor.getPlaytime();
        }
	}

	/**
	 * index is the track position in the overlay tractor; the track's hide property switches it on
	 * or off.
	 */
	public void setOverlayTrackVisible(int index, boolean visible) {
		Producer producer = mOverlayTractor.track(index);
		if (visible) {
			producer.setInt("hide", 0);
		} else {
			producer.setInt("hide", 1);
		}
	}

	/**
	 * Refreshes the cached length and returns it in ms: 250 frames at 25 fps is 10000.
	 */
	public long getPlayDuration() {
		int fps = (int)getProfile().fps();
		mFinalTractorLength = mFinalTractor.getPlaytime();
		return lengthToMs(mFinalTractorLength, fps);
	}

	/**
	 * Keeps the in point and sets the out point duration later; a duration of 0 or less passes -1
	 * as the out point. Example: in 50 and 2000 ms at 25 fps give out 50 + 50 - 1 = 99.
	 */
	public void setPlayDuration(long duration) {
		Profile profile = getProfile();
		int fps = (int)profile.fps();

		int startPts = mFinalTractor.getIn();
		int duraPts = 0;
        if (duration <= 0) {
            duraPts = -1;
        } else {
            duraPts = msToLength((int)duration, fps) + startPts - 1;
        }
        mFinalTractor.setInAndOut(startPts, duraPts);
        mFinalTractorLength = mFinalTractor.getPlaytime();
	}

	/**
	 * Moves the in point to startTime, keeps the out point, then seeks to position 0 and refreshes
	 * the cached length.
	 */
	public void setPlayStartTime(long startTime) {
		Profile profile = getProfile();
		int fps = (int)profile.fps();

        int startPts = msToLength((int)startTime, fps);
        int lastPts = mFinalTractor.getOut();
		mFinalTractor.setInAndOut(startPts, lastPts);
        mFinalTractor.seek(0);
        mFinalTractorLength = mFinalTractor.getPlaytime();
	}

    public Producer getFinalProducer() {
    	return mFinalTractor;
    }

	/**
	 * Read by getEditProducer, so call it before building.
	 */
	public void setUseCompositeEffect(boolean useCompositeEffect, int type) {
		mUseCompositeEffect = useCompositeEffect;
		mUseRecordTogether = type;
	}

	/**
	 * Times are in ms. With a -1 time or an empty path, getEditProducer only logs and sets no
	 * image.
	 */
	public void setUseSubstituteImage(boolean useSubstituteImage, String imagePath, int startMs, int endMs) {
		mUseSubstituteImage = useSubstituteImage;
		mSubstituteImagePath = imagePath;
		mSubstituteImageStartMs = startMs;
		mSubstituteImageEndMs = endMs;
	}

	public void setMediaCodecForCompose(boolean mediaCodecForCompose) {
		mMediaCodecForCompose = mediaCodecForCompose;
	}

	/**
	 * Disables and then destroys the style filter and clears the field; the other style methods
	 * then have nothing to act on.
	 */
	public void removeStyleFilter() {
	    if (mFilter != null) {
			mFilter.setInt("disable", 1);
			mFilter.destroy();
	    	mFilter = null;
	    }
	}
	
	/**
	 * Toggles the style filter without removing it.
	 */
	public void enableStyleFilter(boolean enable) {
		if (mFilter != null) {
			if (enable) {
				mFilter.setInt("disable", 0);
			} else {
				mFilter.setInt("disable", 1);
			}
		}
	}

	/**
	 * Removes the newest edit filter, disabling it before destroying it; an empty list is left
	 * alone.
	 */
	public void removeLastEditFilter() {
		if (mFilterList != null && mFilterList.size() > 0) {
			int len = mFilterList.size();
			Filter filter = mFilterList.get(len - 1);
			mFilterList.remove(len-1);
			filter.setInt("disable", 1);
			filter.destroy();
		}
	}

	/**
	 * Removes edit filters from newest to oldest until none are left.
	 */
	public void removeAllEditFilter() {
		if (mFilterList != null) {
			while (mFilterList.size() > 0) {
				int len = mFilterList.size();
				Filter filter = mFilterList.get(len - 1);
				mFilterList.remove(len - 1);
				filter.setInt("disable", 1);
				filter.destroy();
			}
		}
	}

	/**
	 * Adds a timed effect to the video tractor from start_time to start_time + duration ms and
	 * records it for removal; 1000 and 2000 at 25 fps give frames 25 to 74. NONE removes all of
	 * them, and types not handled below add nothing. Needs mVideoTractor from getEditProducer.
	 */
	public void addEditFilter(VideoFilterType filterType, int start_time, int duration, boolean presetResource, int frames_per_area, String file1, String file2, String file3) {
		Profile profile = getProfile();
		int fps = (int) profile.fps();
		int inPts = msToLength(start_time, fps);
		int outPts = msToLength(start_time + duration, fps) - 1;
		Filter filter = null;

		if (filterType.compareTo(VideoFilterType.FT_TYPE_NONE) == 0) {
			removeAllEditFilter();
		} else {
			if (filterType.compareTo(VideoFilterType.FT_TYPE_SHAKEN) == 0) {
				String effectCfg = "---\n";
				effectCfg += "filter:\n";
				effectCfg += "  - type: shaken\n";
				effectCfg += "...\n";
				filter = new Filter(profile, "movit.composite", effectCfg);
				filter.setInAndOut(inPts, outPts);
				mVideoTractor.attach(filter);
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_FOUR_SQUARE) == 0) {
				filter = new Filter(profile, "movit.four_square_grid", null);
				filter.setInt("use_carousel", 0);
				filter.setInAndOut(inPts, outPts);
				mVideoTractor.attach(filter);
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_CAROUSEL) == 0) {
				filter = new Filter(profile, "movit.four_square_grid", null);
				filter.setInt("use_carousel", 1);
				// With preset resources, frames_per_area is given in ms and converted to frames,
				// and each file is set only when non-empty.
				if (presetResource) {
					filter.setInt("use_preset_res", 1);
					if (frames_per_area > 0) {
						filter.setInt("frames_per_area", msToLength(frames_per_area, fps));
					}
					if (file1 != null && file1.length() > 0) {
						filter.set("file1", file1);
					}
					if (file2 != null && file2.length() > 0) {
						filter.set("file2", file2);
					}
					if (file3 != null && file3.length() > 0) {
						filter.set("file3", file3);
					}
				}
				filter.setInAndOut(inPts, outPts);
				mVideoTractor.attach(filter);
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_SCALE) == 0) {
				filter = new Filter(profile, "movit.scale", null);
				filter.setInAndOut(inPts, outPts);
				mVideoTractor.attach(filter);
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_JITTER) == 0) {
				filter = new Filter(profile, "movit.jitter", null);
				filter.setInAndOut(inPts, outPts);
				mVideoTractor.attach(filter);
			} else if (filterType.compareTo(VideoFilterType.FT_TYPE_OLDTV) == 0) {
				// OLDTV passes file1 as the filter argument.
				filter = new Filter(profile, "movit.oldtv", file1);
				filter.setInAndOut(inPts, outPts);
				mVideoTractor.attach(filter);
			}

			if (filter != null) {
				mFilterList.add(filter);
			}
		}
	}

	/**
	 * Maps -1..1 linearly onto -15..15, so 0.5 gives 7.5; acts only on the filter
	 * getFilterProducer made last.
	 */
	public void setFilteredBrightness(double brightness) {
		if (mFilteredBrightnessFilter != null)
		{
			double ret = getMappedMovitParam(brightness, -1, 1, -15, 15);
			mFilteredBrightnessFilter.setDouble("brightness", ret);
		}
	}

	/**
	 * Piecewise mapping: -1..0 maps to -0.5..0 and 0..1 maps to 0..1, so -0.5 gives -0.25 and 0.5
	 * gives 0.5.
	 */
	public void setFilteredContrast(double contrast) {
		if (mFilteredContrastFilter != null) {
			double ret = 0;
			if (contrast <= 0) {
				ret = getMappedMovitParam(contrast, -1, 0, -0.5, 0);
			} else {
				ret = getMappedMovitParam(contrast, 0, 1, 0, 1);
			}
			mFilteredContrastFilter.setDouble("contrast", ret);
		}
	}

	/**
	 * Same mapping as setFilteredBrightness, on the filter getDefaultProducer made last.
	 */
	public void setDefaultBrightness(double brightness) {
		if (mDefaultBrightnessFilter != null)
		{
			double ret = getMappedMovitParam(brightness, -1, 1, -15, 15);
			mDefaultBrightnessFilter.setDouble("brightness", ret);
		}
	}

	/**
	 * -1..0 stays -1..0 while 0..1 is scaled to 0..0.7, so 0.5 gives 0.35; nothing happens while
	 * mDefaultSaturationFilter is null.
	 */
	public void setDefaultSaturation(double saturation) {		
		if (mDefaultSaturationFilter != null)
		{
			double ret = 0;
			if (saturation <= 0) {
				ret = getMappedMovitParam(saturation, -1, 0, -1, 0);
			} else {
				ret = getMappedMovitParam(saturation, 0, 1, 0, 0.7);
			}
			mDefaultSaturationFilter.setDouble("saturation", ret);
		}
	}

	/**
	 * Same mapping as setFilteredContrast, on the filter getDefaultProducer made last.
	 */
	public void setDefaultContrast(double contrast) {
		if (mDefaultContrastFilter != null) {
			double ret = 0;
			if (contrast <= 0) {
				ret = getMappedMovitParam(contrast, -1, 0, -0.5, 0);
			} else {
				ret = getMappedMovitParam(contrast, 0, 1, 0, 1);
			}
			mDefaultContrastFilter.setDouble("contrast", ret);
		}
	}

	/**
	 * Maps a time on the edit output back to a clip of mEditProducerVideoList and a source time in
	 * ms. It adds each clip's duration divided by speed until the time falls inside a clip, and a
	 * time on a boundary belongs to the earlier clip. Example: clip A starts at 1000 with 4000 ms
	 * at speed 2 (2000 ms of output), and B starts at 0 with 3000 ms at speed 1. A time of 2500
	 * gives B at 500, and 1000 gives A at 3000.
	 */
	public ModelPathAndPtsInfo getActualPathAndPts(long timeMs) {
		ModelPathAndPtsInfo pathAndPtsModel = new ModelPathAndPtsInfo();
		pathAndPtsModel.path = "";
		pathAndPtsModel.pts = -1;

		if (mEditProducerVideoList == null || mEditProducerVideoList.size() <= 0) {
			Log.e(TAG, "wrong edit producer effect");
			return pathAndPtsModel;
        }

		if (timeMs < 0) {
			Log.e(TAG, "negative presentation time");
			return pathAndPtsModel;
		}

		long startTime = 0;
		for (int i = 0; i < mEditProducerVideoList.size(); ++i) {
			MvModel mvModel = mEditProducerVideoList.get(i);
			double speed = mvModel.getPlaySpeed();
			// Speeds near zero count as 1, to avoid dividing by zero.
			if ((speed < 0.01) && (speed > -0.01)) {
				speed = 1.0;
			}
			if (startTime + mvModel.getDuration() / speed >= timeMs) {
				pathAndPtsModel.path = mvModel.getPath();
				pathAndPtsModel.pts = (long) (mvModel.getStartTime() + (timeMs - startTime) * speed);
				Log.e(TAG, "got path:" + pathAndPtsModel.path + ". pts:" + pathAndPtsModel.pts);
				return pathAndPtsModel;
            }
			// += on a long drops the fraction of each clip's output length.
			startTime += mvModel.getDuration() / speed;
        }

		Log.e(TAG, "presentation time out of range");
		return pathAndPtsModel;
	}

	public void setBgMusicPath(String bgMusicPath) {
		this.bgMusicPath = bgMusicPath;
	}

	public String getBgMusicPath() {
		return bgMusicPath;
	}

	public void setBgAudioDuration(int duration) {
		this.bgAudioDuration = duration;
	}

	public int getBgAudioDuration() {
		return bgAudioDuration;
	}

}
