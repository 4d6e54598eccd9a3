/*
 * Draws an animated text layer of a Lottie composition onto a Canvas in one of two modes chosen by
 * the drawable. Glyph mode fills and strokes vector shapes stored in the composition, while
 * straight mode draws characters with a Typeface. The constructor creates keyframe animations for
 * text and, when present, fill colour, stroke colour, stroke width and tracking, registering the
 * layer as their listener. drawLayer resolves font, colours, alpha and stroke width into two
 * shared paints. The chosen mode then moves the canvas right by each character's width plus
 * tracking.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {
  /**
   * Reused single-character buffer for drawText and measureText.
   */
  private final char[] charBuffer = new char[1];
  private final RectF pathBounds = new RectF();
  private final Matrix pathMatrix = new Matrix();
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Style.FILL);
  }};
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Style.STROKE);
  }};
  /**
   * Shape groups per glyph, built on first use and kept for the layer's lifetime.
   */
  private final Map<GlyphData, List<ShapeGroup>> glyphCache = new HashMap<>();
  private final PointValueAdapter textAnimation;
  private final LottieDrawable drawable;
  private final ArticleComposition composition;

  /**
   * These four stay null when the text properties lack them, and drawLayer then uses the
   * DocumentData values instead.
   */
  @Nullable private BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
  @Nullable private BaseKeyframeAnimation<Integer, Integer> strokeColorAnimation;
  @Nullable private BaseKeyframeAnimation<Float, Float> strokeWidthAnimation;
  @Nullable private BaseKeyframeAnimation<Float, Float> trackingAnimation;

  TextLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    drawable = lottieDrawable;
    composition = layerModel.getComposition();
    textAnimation = layerModel.getText().createAnimation();
    textAnimation.addUpdateListener(this);
    addAnimation(textAnimation);
    TextProperties textProperties = layerModel.getTextProperties();
    if (textProperties != null && textProperties.fillColor != null) {
      fillColorAnimation = textProperties.fillColor.createAnimation();
      fillColorAnimation.addUpdateListener(this);
      addAnimation(fillColorAnimation);
    }
    if (textProperties != null && textProperties.strokeColor != null) {
      strokeColorAnimation = textProperties.strokeColor.createAnimation();
      strokeColorAnimation.addUpdateListener(this);
      addAnimation(strokeColorAnimation);
    }
    if (textProperties != null && textProperties.strokeWidth != null) {
      strokeWidthAnimation = textProperties.strokeWidth.createAnimation();
      strokeWidthAnimation.addUpdateListener(this);
      addAnimation(strokeWidthAnimation);
    }
    if (textProperties != null && textProperties.tracking != null) {
      trackingAnimation = textProperties.tracking.createAnimation();
      trackingAnimation.addUpdateListener(this);
      addAnimation(trackingAnimation);
    }
  }

  @Override void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Every exit path restores the canvas, so per-character translations never leak to other
    // layers.
    canvas.save();

    // In straight mode the canvas takes parentMatrix. In glyph mode parentMatrix is applied to
    // each path instead.
    if (!drawable.useTextGlyphs()) {
      canvas.setMatrix(parentMatrix);
    }

    DocumentData documentData = (DocumentData) textAnimation.getValue();
    FontDescriptor font = (FontDescriptor) composition.getFonts().get(documentData.fontName);
    if (font == null) {
      // Something is wrong.
      canvas.restore();
      return;
    }

    if (fillColorAnimation != null) {
      fillPaint.setColor(fillColorAnimation.getValue());
    } else {
      fillPaint.setColor(documentData.color);
    }

    if (strokeColorAnimation != null) {
      strokePaint.setColor(strokeColorAnimation.getValue());
    } else {
      strokePaint.setColor(documentData.strokeColor);
    }

    // Maps opacity from 0 to 100 onto 0 to 255 with integer division; opacity 50 gives 50 * 255 /
    // 100 = 127.
    int alpha = (Integer) transform.getOpacity().getValue() * 255 / 100;
    fillPaint.setAlpha(alpha);
    strokePaint.setAlpha(alpha);

    if (strokeWidthAnimation != null) {
      strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
    } else {
      float scale = BezierUtils.getScale(parentMatrix);
      // Example: a strokeWidth of 2 with dpScale 2 and parent scale 1.5 gives a 6 pixel stroke.
      strokePaint.setStrokeWidth(documentData.strokeWidth * composition.getDpScale() * scale);
    }

    if (drawable.useTextGlyphs()) {
      drawTextOnPath(documentData, parentMatrix, font, canvas);
    } else {
      drawTextStraight(documentData, font, parentMatrix, canvas);
    }

    canvas.restore();
  }

  private void drawTextOnPath(DocumentData documentData, Matrix parentMatrix,
      FontDescriptor font, Canvas canvas) {
    // Size 50 gives a fontScale of 0.5 for the glyph paths.
    float fontScale = documentData.size / 100f;
    float parentScale = BezierUtils.getScale(parentMatrix);

    String text = documentData.text;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int characterHash = GlyphData.hash(c, font.getFamily(), font.getStyle());
      GlyphData glyphData = (GlyphData) composition.getCharacters().get(characterHash);
      // A missing glyph is skipped without advancing, so the next character takes its place.
      if (glyphData == null) {
        // Something is wrong.
        continue;
      }

      drawGlyph(glyphData, parentMatrix, fontScale, documentData, canvas);
      // The canvas here is not given parentMatrix, so the advance is scaled by parentScale by
      // hand. For width 60, fontScale 0.5, dpScale 2 and parentScale 1, tx is 60; tracking 20 adds
      // 2, giving 62.
      float tx = (float) glyphData.getWidth() * fontScale * composition.getDpScale() * parentScale;
      float tracking = documentData.tracking / 10f;
      if (trackingAnimation != null) {
        tracking += trackingAnimation.getValue();
      }
      // Add the current character width + tracking
      tx += tracking * parentScale;
      canvas.translate(tx, 0);
    }
  }


  /**
   * Creates a ShapeGroup per shape only the first time a glyph is seen.
   */
  private List<ShapeGroup> getGlyphContents(GlyphData glyphData) {
    if (glyphCache.containsKey(glyphData)) {
      return glyphCache.get(glyphData);
    }
    List<ShapeItem> shapes = glyphData.getShapes();
    int size = shapes.size();
    List<ShapeGroup> contents = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ShapeItem shape = shapes.get(i);
      contents.add(new ShapeGroup(drawable, this, shape));
    }
    glyphCache.put(glyphData, contents);
    return contents;
  }

  private void drawGlyph(GlyphData glyphData, Matrix parentMatrix, float fontScale,
      DocumentData documentData, Canvas canvas) {
    List<ShapeGroup> contentGroups = getGlyphContents(glyphData);
    for (int i = 0; i < contentGroups.size(); i++) {
      Path path = contentGroups.get(i).getPath();
      path.computeBounds(pathBounds, false);
      // pre-operations apply first to each point: scale by fontScale, then shift by the baseline,
      // then map through parentMatrix. A baselineShift of 5 at dpScale 2 moves the glyph up by 10.
      pathMatrix.set(parentMatrix);
      pathMatrix.preTranslate(0, (float)-documentData.baselineShift * composition.getDpScale());
      pathMatrix.preScale(fontScale, fontScale);
      path.transform(pathMatrix);
      // Whichever paint is drawn second ends up on top; strokeOverFill puts the stroke there.
      if (documentData.strokeOverFill) {
        drawPath(path, fillPaint, canvas);
        drawPath(path, strokePaint, canvas);
      } else {
        drawPath(path, strokePaint, canvas);
        drawPath(path, fillPaint, canvas);
      }
    }
  }

  private void drawPath(Path path, Paint paint, Canvas canvas) {
    // Skips a fully transparent paint and a zero-width stroke.
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    canvas.drawPath(path, paint);
  }

  private void drawTextStraight(DocumentData documentData, FontDescriptor font,
      Matrix parentMatrix, Canvas canvas) {
    float parentScale = BezierUtils.getScale(parentMatrix);

    Typeface typeface = drawable.getTypeface(font.getFamily(), font.getStyle());
    // Without a typeface nothing is drawn; drawLayer still restores the canvas.
    if (typeface == null) {
      return;
    }
    String text = documentData.text;
    CachingResolver textDelegate = drawable.getTextDelegate();
    // A text delegate, when set, may replace the text before drawing.
    if (textDelegate != null) {
      text = textDelegate.resolveCached(text);
    }

    fillPaint.setTypeface(typeface);
    // Example: size 12 at dpScale 3 gives 36 pixel text; the stroke paint copies the typeface and
    // size.
    fillPaint.setTextSize(documentData.size * composition.getDpScale());
    strokePaint.setTypeface(fillPaint.getTypeface());
    strokePaint.setTextSize(fillPaint.getTextSize());

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      drawCharacter(c, documentData, canvas);
      charBuffer[0] = c;
      // The measured width of the glyph just drawn becomes the advance to the next character.
      float charWidth = fillPaint.measureText(charBuffer, 0, 1);
      float tracking = documentData.tracking / 10f;
      if (trackingAnimation != null) {
        tracking += trackingAnimation.getValue();
      }
      // Add the current character width + tracking
      charWidth += tracking * parentScale;
      canvas.translate(charWidth, 0);
    }
  }

  /**
   * Same ordering rule as drawGlyph: the second paint drawn lands on top.
   */
  private void drawCharacter(char c, DocumentData documentData, Canvas canvas) {
    charBuffer[0] = c;
    if (documentData.strokeOverFill) {
      drawChars(charBuffer, fillPaint, canvas);
      drawChars(charBuffer, strokePaint, canvas);
    } else {
      drawChars(charBuffer, strokePaint, canvas);
      drawChars(charBuffer, fillPaint, canvas);
    }
  }

  private void drawChars(char[] character, Paint paint, Canvas canvas) {
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    // Draws at the origin; the caller's canvas translations place each character.
    canvas.drawText(character, 0, 1, 0, 0, paint);
  }

}
