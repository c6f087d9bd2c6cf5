package icons;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a vector drawable in an ImageView as a bitmap and lets its paths be recoloured by their
 * android:name. It reads the vector's width, height, viewport and each path's name, fillColor and
 * pathData itself; groups, strokes and transforms are not drawn.
 */
public class IconTinter {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Context context;
    private final ImageView imageView;
    private final List<Shape> shapes = new ArrayList<>();
    private int widthPx;
    private int heightPx;
    private float viewportWidth;
    private float viewportHeight;

    public IconTinter(Context context, @DrawableRes int drawableRes, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        parse(drawableRes);
        render();
    }

    /** Returns the part made of every path with this name; with no such path it tints nothing. */
    public Part part(String name) {
        return new Part(name);
    }

    /** The paths sharing one android:name. */
    public class Part {

        private final String name;

        Part(String name) {
            this.name = name;
        }

        /** Fills these paths with the colour and shows the redrawn icon; returns this part. */
        public Part tint(int color) {
            boolean found = false;
            for (Shape shape : shapes) {
                if (name != null && name.equals(shape.name)) {
                    shape.color = color;
                    found = true;
                }
            }
            if (found) {
                render();
            }
            return this;
        }
    }

    private void parse(int drawableRes) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try (XmlResourceParser xml = context.getResources().getXml(drawableRes)) {
            for (int event = xml.next(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(xml.getName())) {
                    widthPx = Math.round(number(xml.getAttributeValue(ANDROID, "width"), 0) * metrics.density);
                    heightPx = Math.round(number(xml.getAttributeValue(ANDROID, "height"), 0) * metrics.density);
                    viewportWidth = number(xml.getAttributeValue(ANDROID, "viewportWidth"), widthPx);
                    viewportHeight = number(xml.getAttributeValue(ANDROID, "viewportHeight"), heightPx);
                } else if ("path".equals(xml.getName())) {
                    String data = xml.getAttributeValue(ANDROID, "pathData");
                    Path path = data == null ? null : PathParser.createPathFromPathData(data);
                    if (path == null) {
                        continue;
                    }
                    String fill = xml.getAttributeValue(ANDROID, "fillColor");
                    shapes.add(new Shape(xml.getAttributeValue(ANDROID, "name"), path,
                            fill == null ? Color.TRANSPARENT : Color.parseColor(fill)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read vector drawable " + drawableRes, e);
        }
        widthPx = Math.max(widthPx, 1);
        heightPx = Math.max(heightPx, 1);
    }

    private void render() {
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (viewportWidth > 0 && viewportHeight > 0) {
            canvas.scale(widthPx / viewportWidth, heightPx / viewportHeight);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        for (Shape shape : shapes) {
            paint.setColor(shape.color);
            canvas.drawPath(shape.path, paint);
        }
        imageView.setImageBitmap(bitmap);
    }

    /** The leading number of the value ("48.0", "48dip"), or the fallback when there is none. */
    private static float number(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(value.trim().replaceAll("[a-zA-Z%]+$", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One path of the vector with its current colour. */
    private static class Shape {
        final String name;
        final Path path;
        int color;

        Shape(String name, Path path, int color) {
            this.name = name;
            this.path = path;
            this.color = color;
        }
    }
}
