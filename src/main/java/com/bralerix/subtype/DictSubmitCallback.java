/*
 * Work callback that requests dictionary info for every locale in use. It collects each active
 * subtype's locale, the locale of the subtype named in its ShadowSubtype extra value, and every
 * added language into a set, so each locale is requested once. For each locale it calls fetchDict
 * for the configured default engine, or engine 0 when no config is loaded, and again for engine
 * type 9, each call subject to fetchDict's failure window.
 */
package com.bralerix.subtype;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.model.app.EngineConfig;

import app.engine.EngineManager;
import app.keyboard.support.LocaleUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class DictSubmitCallback implements WorkMan.WorkSubmitCallback {
    public final DictDownloadManager manager;

    public DictSubmitCallback(DictDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void done(Object result) {
        Class resultType = (Class) result;
        final HashSet<String> requestFiles = new HashSet<>();
        if (SubtypeContainer.instance != null) {
            for (InputSubtype subtype : (ArrayList<InputSubtype>) SubtypeContainer.getInstance().activeSubtypes) {
                if (subtype.locale != null) {
                    requestFiles.add(subtype.locale);
                    SubtypeContainer container = SubtypeContainer.getInstance();
                    String shadowStr = (String) subtype.getExtraValueMap().get("ShadowSubtype");
                    // Without a ShadowSubtype value the subtype stands in as its own shadow, so
                    // the check below adds nothing extra.
                    InputSubtype shadow = shadowStr != null ? container.findSubtypeByLocale(shadowStr) : subtype;
                    if (shadow != subtype && shadow.locale != null) {
                        requestFiles.add(shadow.locale);
                    }
                }
            }
        }
        for (String lan : (ArrayList<String>) SubtypeContainer.getInstance().addedLanguages) {
            requestFiles.add(lan);
        }
        for (String locale : requestFiles) {
            LocaleUtils.normalize(locale);
            int mainEngine = 0;
            EngineConfig config = EngineManager.engineConfig;
            if (config != null) {
                mainEngine = config.defaultEngineType;
            }
            this.manager.fetchDict(mainEngine, locale);
            this.manager.fetchDict(9, locale);
        }
    }
}
