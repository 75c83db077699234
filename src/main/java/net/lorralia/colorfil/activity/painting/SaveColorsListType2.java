/*
 * Same type token as SaveColorsListType, for ArrayList<SaveColors>. The activity reference is
 * kept, but Gson reads only the generic superclass.
 */
package net.lorralia.colorfil.activity.painting;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.lorralia.colorfil.model.SaveColors;

/**
 * A Gson TypeToken subclass that keeps ArrayList<SaveColors> available for generic
 * deserialisation.
 */
class SaveColorsListType2 extends TypeToken<ArrayList<SaveColors>> {
    final PaintingActivity activity;

    SaveColorsListType2(PaintingActivity activity) {
        this.activity = activity;
    }
}
