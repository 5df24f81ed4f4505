/*
 * Lists every JSON cache file kept by FileContentStorage, pairing each file name inside
 * contentCache with the class of the elements stored in it. FileContentStorage resolves files from
 * storageFileName() and hands the constant itself to FileUtils for reading and writing.
 * deleteStoredContent iterates over all values, so the file of a new constant is cleared there
 * unless it is USER or APP_CONFIGURATION.
 */
package com.jaldevan.balthazar.android.core.datasources.storage;

import com.jaldevan.balthazar.android.core.datasources.network.entities.ApiApplicationDescription;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiCategory;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiJob;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPost;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuiz;
import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiEvent;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiAppConfigurations;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiGoal;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMemberLevel;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUser;

public enum FileContentStorageModel {
    /**
     * Holds FileUser, produced by FileUserMapperInverse in writeLoggedUser, instead of a network
     * Api type.
     */
    USER                    ("loggedUser.json", FileUser.class),
    MEDIA                   ("medias.json", ApiMedia.class),
    CATEGORY                ("categories.json", ApiCategory.class),
    JOB                     ("jobs.json", ApiJob.class),
    POST                    ("posts.json", ApiPost.class),
    QUESTION                ("questions.json", ApiQuestion.class),
    QUIZ                    ("quizzes.json", ApiQuiz.class),
    SPONSOR                 ("sponsors.json", ApiSponsor.class),
    /**
     * Shares ApiSponsor with SPONSOR but uses its own file, so the two sponsor lists are stored
     * and read independently.
     */
    MULTI_SPONSOR_INFO      ("multiSponsorInfos.json", ApiSponsor.class),
    EVENT                   ("events.json", ApiEvent.class),
    APPLICATION_DESCRIPTION ("catalogapps.json", ApiApplicationDescription.class),
    GOAL                    ("goals.json", ApiGoal.class),
    LEVELS                  ("levels.json", ApiMemberLevel.class),
    SPONSOR_FORM            ("sponsorforms.json", ApiSponsorForm.class),
    APP_CONFIGURATION       ("appconfiguration.json", ApiAppConfigurations.class);

    private final String storageFileName;
    /**
     * Class of one stored element. FileContentStorage always writes lists of these, even for
     * APP_CONFIGURATION and USER.
     */
    private final Class  jsonStorageClass;

    FileContentStorageModel(String storageFileName, Class jsonStorageClass) {
        this.storageFileName = storageFileName;
        this.jsonStorageClass = jsonStorageClass;
    }

    public String storageFileName() {
        return storageFileName;
    }

    public Class jsonStorageClass() {
        return jsonStorageClass;
    }
}
