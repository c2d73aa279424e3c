package com.ixtelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.base.util.AppUtils;
import com.base.util.image.BitmapLoader;
import com.ixtelin.ArrayRes;
import com.ixtelin.DrawableIds;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: Smile解析类
 */
public class SmileyParser {

    /**
     * The order must match the default_face_texts string array entry by entry. buildFaceMap pairs
     * index i of each, and throws if the lengths differ.
     */
    public static final int[] FACES = new int[]{
            DrawableIds.haixiu, DrawableIds.qinqin, DrawableIds.xihuan,
            DrawableIds.yihuo, DrawableIds.keai, DrawableIds.cahan,
            DrawableIds.weiqu, DrawableIds.nanguo, DrawableIds.xiaokelian,
            DrawableIds.zaijian, DrawableIds.kuaikule, DrawableIds.fennu,
            DrawableIds.meigui, DrawableIds.aixin, DrawableIds.hongchun,
            DrawableIds.yongbao, DrawableIds.liwu, DrawableIds.kafei,
    };

    private static SmileyParser instance;

    private final Context context;
    private final String[] faceTexts;
    private final HashMap<String, Integer> faceMap;
    private final Pattern facePattern;

    private SmileyParser(Context context) {
        this.context = context;
        this.faceTexts = context.getResources().getStringArray(ArrayRes.default_face_texts);
        this.faceMap = buildFaceMap();
        this.facePattern = buildFacePattern();
    }

    /**
     * Not synchronized, and the first caller's Context is kept for the life of the process. An
     * application context avoids holding an Activity.
     */
    public static SmileyParser getInstance(Context context) {
        if (instance == null) {
            instance = new SmileyParser(context);
        }
        return instance;
    }

    // build the regular expression to represent all the face strings,
    // using the "|" notation of regular expressions: face1|face2|face3...
    // make sure to "quote" the facial expressed so they cannot be
    // misinterpreted as meta characters

    private Pattern buildFacePattern() {
        // Each text is wrapped by Pattern.quote, so characters like ':' or ')' match literally.
        // With an empty faceTexts array, the final replace turns the lone '(' into ")", and
        // compile would fail.
        StringBuilder patternString = new StringBuilder(faceTexts.length * 3);
        patternString.append('(');
        for (String s : faceTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // replace the extra '|' with a ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * A duplicate text keeps the later drawable in the map, because put overwrites the earlier
     * entry.
     */
    private HashMap<String, Integer> buildFaceMap() {
        final int N = faceTexts.length;
        if (FACES.length != N) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> faceMap = new HashMap<String, Integer>(N);
        for (int i = 0; i < N; i++) {
            faceMap.put(faceTexts[i], FACES[i]);
        }
        return faceMap;
    }

    /**
     * Adds ImageSpans to a CharSequence that replace textual emoticons such as
     * :-) with a graphical version.
     *
     * @param text A CharSequence possibly containing emoticons
     * @return A CharSequence annotated with ImageSpans covering any recognized
     * emoticons.
     */
    public CharSequence replaceWithFaces(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher faceMatcher = facePattern.matcher(text);
        // Each face is decoded at 18dp square, for example 54px at density 3.0, once per match and
        // without caching.
        final int defaultSmileySize = AppUtils.dpToPx(18.0F);
        while (faceMatcher.find()) {
            // Every match comes from faceTexts, so the lookup is never null unless two texts
            // overlap in a way the alternation resolves differently.
            int faceId = faceMap.get(faceMatcher.group());
            Bitmap smileyBitmap = BitmapLoader.decodeResource(context, faceId, defaultSmileySize, defaultSmileySize);
            ImageSpan span = new ImageSpan(context, smileyBitmap);
            builder.setSpan(span, faceMatcher.start(), faceMatcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public String[] getFaceTexts() {
        return faceTexts;
    }
}
