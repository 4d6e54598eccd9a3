/*
 * Builds the JSON decoder configuration: a "video_decoder" array with one entry per PumaBitStream
 * value and an "audio_decoder" array with one fixed entry. The support level from BitStreamHelper
 * decides which encoder_type each video entry carries.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videoplayer.pumaplayer.contents.PumaBitStream;

public class DecoderConfigBuilder {

    /*
     * Builds the decoder configuration: one video decoder entry per bit stream
     * (twice when the codec support level is 1) and a single audio decoder entry.
     */
	public static JSONObject buildDecoderConfig(int decodeType, int dofType) {

		JSONObject decoder_config = new JSONObject();
		JSONArray video_decode_array = new JSONArray();
		JSONArray audio_decode_array = new JSONArray();
		final int supportLevel = BitStreamHelper.getCodecSupportLevel();
		JSONObject entity = new JSONObject();
		try {
			for (PumaBitStream pumaBitStream: PumaBitStream.values()) {
				JSONObject videoDecoder = buildDecoderEntry(decodeType, pumaBitStream.getValue(), supportLevel);
				if (videoDecoder != null) {
					video_decode_array.put(videoDecoder);
				}
			}
			// With level 1, a second set of entries with encoder_type 0 is appended, so each bit
			// stream appears with 1 and again with 0. With level 0 every entry carries 0, and with
			// -1 no entry has the field.
			if (supportLevel == 1) {
				for (PumaBitStream pumaBitStream: PumaBitStream.values()) {
					JSONObject videoDecoder = buildDecoderEntry(decodeType, pumaBitStream.getValue(), 0);
					if (videoDecoder != null) {
						video_decode_array.put(videoDecoder);
					}
				}
			}

			entity.put("aac_decoder_type", 0);
            entity.put("a_flag",0);
			audio_decode_array.put(entity);
			decoder_config.putOpt("video_decoder", video_decode_array);
			decoder_config.put("audio_decoder", audio_decode_array);

		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON failure discards the partly built arrays and returns null, so callers must
			// handle null.
			return null;
		}
		return decoder_config;
	}

	/**
	 * Builds one video decoder entry; encoder_type is left out when the support level is -1.
	 */
	private static JSONObject buildDecoderEntry(int decoderType, int bid, int supportLevel) {
		try {
			JSONObject entity = new JSONObject();
			entity.put("bid", bid);
			if(-1 !=supportLevel)
				entity.put("encoder_type",supportLevel);
			entity.put("decoder_type", decoderType);
			entity.put("v_flag", 0);
			// pano_type is written as the string "1", while the other fields are numbers.
			entity.put("pano_type", "1");
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is reached only when a put throws, and buildDecoderConfig skips null entries.
		return null;
	}
}
