/*
 * Carries the ArrayList<SaveColors> type for Gson. The activity reference is stored but plays no
 * part in the type, and SaveColorsListType2 is identical.
 */
package net.lorralia.colorfil.activity.painting;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.lorralia.colorfil.model.SaveColors;

/**
 * A Gson TypeToken subclass that keeps ArrayList<SaveColors> available for generic
 * deserialisation.
 */
class SaveColorsListType extends TypeToken<ArrayList<SaveColors>> {
    final PaintingActivity activity;

    SaveColorsListType(PaintingActivity activity) {
        this.activity = activity;
    }
}
