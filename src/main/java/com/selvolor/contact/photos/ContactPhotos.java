package com.selvolor.contact.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.selvolor.R;
import com.selvolor.contact.ContactStore;
import com.selvolor.data.ContactInfo;
import com.selvolor.yo.yo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Contact photos kept on the device, as files/photos/&lt;jid&gt;.jpg. Downloading them is outside this
 * code; a contact without a file shows the default avatar.
 */
public class ContactPhotos {
    private static final ContactPhotos INSTANCE = new ContactPhotos();

    public static ContactPhotos getInstance() {
        return INSTANCE;
    }

    public Loader createLoader(Context context) {
        return new Loader(ContactStore.getInstance());
    }

    /** A sizePx square of the avatar scaled into a rounded rectangle; a grey one when there is no avatar. */
    public static Bitmap createDefaultAvatar(int sizePx, float cornerRadius, Bitmap avatar) {
        Bitmap result = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        RectF bounds = new RectF(0, 0, sizePx, sizePx);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (avatar == null) {
            paint.setColor(0xFFBDBDBD);
        } else {
            BitmapShader shader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(0, 0, avatar.getWidth(), avatar.getHeight()), bounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
        new Canvas(result).drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        return result;
    }

    public static class Loader {
        // Decoded photos by raw jid; null for a jid that has none.
        private final Map<String, Bitmap> photos = new HashMap<>();

        public Loader(ContactStore contactStore) {
        }

        public void bind(ContactInfo contact, ImageView view, boolean showDefault) {
            Bitmap photo = photo(contact.rawJid);
            if (photo != null) {
                view.setImageBitmap(photo);
            } else {
                view.setImageResource(R.drawable.avatar_contact);
            }
        }

        /** Shows the photo of the jid in the view's tag, else defaultBitmap. */
        public void load(ImageView view, Bitmap defaultBitmap, boolean fade) {
            Bitmap photo = photo((String) view.getTag());
            view.setImageBitmap(photo != null ? photo : defaultBitmap);
        }

        public void release() {
            photos.clear();
        }

        private Bitmap photo(String rawJid) {
            if (!photos.containsKey(rawJid)) {
                File file = new File(yo.getCtx().getFilesDir(), "photos/" + rawJid + ".jpg");
                photos.put(rawJid, BitmapFactory.decodeFile(file.getPath()));
            }
            return photos.get(rawJid);
        }
    }
}
