/*
 * Keeps a local JSON cache of downloaded content and of the logged-in user, one file per
 * FileContentStorageModel, in a contentCache directory inside the app's private files. It also
 * keeps directories for media, temporary media and bundles. Each write method takes the
 * network-side Api objects and hands the list to FileUtils. Each read method reads the same file
 * back and turns every element into a model object with the matching Api mapper wrapped in a
 * ListMapper. The logged user goes through FileUser mappers keyed by
 * EncryptionUtils.getGeneratedKey over shared preferences, and temporary media files are moved
 * into the media directory in one step.
 */
package com.jaldevan.balthazar.android.core.datasources.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiAppConfigurationMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiApplicationDescriptionMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiCategoryMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiMediaMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiPostMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuestionMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuizMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.events.ApiEventMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiSponsorFormMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.job.ApiJobMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiSponsorMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiGoalMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiMemberLevelMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUser;
import com.jaldevan.balthazar.android.core.datasources.storage.files.mappers.FileUserMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.files.mappers.FileUserMapperInverse;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.utils.FileUtils;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instance methods resolve every path against the stored context. The static helpers take a
 * context as a parameter and can be used without an instance.
 */
public class FileContentStorage {

    /**
     * Parent directory, relative to Context.getFilesDir(), of every cache file and of the medias,
     * mediasTemp and bundle subdirectories.
     */
    private static final String CONTENT_CACHE_DIRECTORY     = "contentCache";

    private final Context       context;

    public FileContentStorage(Context context) {
        // Keeps the application context rather than the one passed in, so this object does not
        // hold a possibly shorter-lived activity or service context.
        this.context = context.getApplicationContext();
    }

    //
    // Base
    //
    private static File getContentCacheFile(Context context, FileContentStorageModel fileContentStorageModel) {
        // Each storage model maps to a file named by storageFileName() directly inside
        // contentCache, so two constants with the same file name would share one file. Calling
        // getFileDir here also creates contentCache when it is absent.
        return new File(getFileDir(context, CONTENT_CACHE_DIRECTORY), fileContentStorageModel.storageFileName());
    }

    private static File getTemporaryMediaFilesDir(Context context) {
        return getFileDir(context, CONTENT_CACHE_DIRECTORY + "/" + "mediasTemp");
    }

    public static File getMediaFilesDir(Context context) {
        return getFileDir(context, CONTENT_CACHE_DIRECTORY + "/" + "medias");
    }

    public static File getBundleFilesDir(Context context) {
        return getFileDir(context, CONTENT_CACHE_DIRECTORY + "/" + "bundle");
    }

    @NonNull
    public static File getFileDir(Context context, String directoryName) {
        // File.mkdir creates only the last path segment. For nested names such as
        // contentCache/medias, the contentCache parent must already exist. The File is returned
        // whether or not creation succeeded.
        File directoryDir = new File(context.getFilesDir(), directoryName);
        if (!directoryDir.exists()) {
            directoryDir.mkdir();
        }
        return directoryDir;
    }

    public File getBundleDir(){
        // Instance shortcut to the static bundle directory lookup, using the stored application
        // context.
        return getBundleFilesDir(context);
    }

    //
    // Media
    //
    public List<Media> readMediaContentFromFile() {
        // Reads medias.json, which writeMediaContentToFile fills, and maps each ApiMedia to a
        // Media.
        return readContentFromFile(FileContentStorageModel.MEDIA, new ApiMediaMapper());
    }

    public void writeMediaContentToFile(List<ApiMedia> jsonMediaList) {
        writeContentToFile(jsonMediaList, FileContentStorageModel.MEDIA);
    }

    @Nullable
    public static String getMediaFilePath(Context context, String mediaId) {
        // Builds the path of the file named exactly mediaId in the media directory. For example,
        // mediaId abc gives <filesDir>/contentCache/medias/abc, but only if that file is present.
        File dir = getMediaFilesDir(context);
        String mediaFilePath = dir.getPath() + "/" + mediaId;
        File mediaFile = new File(mediaFilePath);

        // A missing file turns the result into null, so callers get a path only for media already
        // stored.
        if (!mediaFile.exists()) {
            mediaFilePath = null;
        }

        return mediaFilePath;
    }

    //
    // Category
    //
    public List<Category> readCategoryContentFromFile() {
        return readContentFromFile(FileContentStorageModel.CATEGORY, new ApiCategoryMapper());
    }

    public void writeCategoryContentToFile(List<ApiCategory> jsonCategoryList) {
        writeContentToFile(jsonCategoryList, FileContentStorageModel.CATEGORY);
    }

    public void writeJobContentToFile(List<ApiJob> jsonJobList) {
        // Jobs, posts, questions, quizzes and events are written with the LoganSquare-based
        // FileUtils writer, and the other types with writeContentToFile. All of them are read back
        // through readContentFromFile and FileUtils.readJsonContentFile, so both writers must
        // produce files that this reader accepts.
        writeJSONContentToFileWithLoganSquare(jsonJobList, FileContentStorageModel.JOB);
    }
    //
    // Post
    //
    public List<Post> readPostContentFromFile() {
        return readContentFromFile(FileContentStorageModel.POST, new ApiPostMapper());
    }

    public void writePostContentToFile(List<ApiPost> jsonPostList) {
        writeJSONContentToFileWithLoganSquare(jsonPostList, FileContentStorageModel.POST);
    }


    //
    // Questions
    //
    public List<Question> readQuestionContentFromFile() {
        return readContentFromFile(FileContentStorageModel.QUESTION, new ApiQuestionMapper());
    }

    public void writeQuestionContentToFile(List<ApiQuestion> jsonQuestionList) {
        writeJSONContentToFileWithLoganSquare(jsonQuestionList, FileContentStorageModel.QUESTION);
    }

    //
    // Quiz
    //
    public List<Quiz> readQuizContentFromFile() {
        return readContentFromFile(FileContentStorageModel.QUIZ, new ApiQuizMapper());
    }

    public void writeQuizContentToFile(List<ApiQuiz> jsonQuizList) {
        writeJSONContentToFileWithLoganSquare(jsonQuizList, FileContentStorageModel.QUIZ);
    }

    //
    // Sponsor
    //
    public List<Sponsor> readSponsorContentFromFile() {
        return readContentFromFile(FileContentStorageModel.SPONSOR, new ApiSponsorMapper());
    }

    public List<Sponsor> readMultiSponsorContentFromFile() {
        // Reads the separate multiSponsorInfos.json file with the same ApiSponsorMapper as
        // readSponsorContentFromFile.
        return readContentFromFile(FileContentStorageModel.MULTI_SPONSOR_INFO, new ApiSponsorMapper());
    }

    public void writeSponsorContentToFile(List<ApiSponsor> apiSponsorList) {
        writeContentToFile(apiSponsorList, FileContentStorageModel.SPONSOR);
    }

    public void writeMultiSponsorContentToFile(List<ApiSponsor> apiSponsorList) {
        writeContentToFile(apiSponsorList, FileContentStorageModel.MULTI_SPONSOR_INFO);
    }

    //
    // Event
    //
    public List<Event> readEventContentFromFile() {
        return readContentFromFile(FileContentStorageModel.EVENT, new ApiEventMapper());
    }

    public void writeEventContentToFile(List<ApiEvent> apiEventList) {
        writeJSONContentToFileWithLoganSquare(apiEventList, FileContentStorageModel.EVENT);
    }

    //
    // Applications 
    //
    public List<ApplicationDescription> readApplicationContentFromFile() {
        return readContentFromFile(FileContentStorageModel.APPLICATION_DESCRIPTION, new ApiApplicationDescriptionMapper());
    }

    public void writeApplicationContentToFile(List<ApiApplicationDescription> applicationList) {
        writeContentToFile(applicationList, FileContentStorageModel.APPLICATION_DESCRIPTION);
    }

    //
    // Goal
    //
    public List<UserGoal> readGoalContentFromFile() {
        return readContentFromFile(FileContentStorageModel.GOAL, new ApiGoalMapper());
    }

    public void writeGoalContentToFile(List<ApiGoal> goalList) {
        writeContentToFile(goalList, FileContentStorageModel.GOAL);
    }

    //
    // Member Level
    //
    public List<UserLevel> readMemberLevelContentFromFile() {
        return readContentFromFile(FileContentStorageModel.LEVELS, new ApiMemberLevelMapper());
    }

    public void writeMemberLevelsContentToFile(List<ApiMemberLevel> levelList) {
        writeContentToFile(levelList, FileContentStorageModel.LEVELS);
    }

    //
    // Sponsor Form
    //
    public List<SponsorForm> readSponsorFormContentFromFile() {
        return readContentFromFile(FileContentStorageModel.SPONSOR_FORM, new ApiSponsorFormMapper());
    }

    public void writeSponsorFormContentToFile(List<ApiSponsorForm> apiSponsorFormList) {
        writeContentToFile(apiSponsorFormList, FileContentStorageModel.SPONSOR_FORM);
    }

    //
    // Job
    //
    public List<Job> readJobContentFromFile() {
        return readContentFromFile(FileContentStorageModel.JOB, new ApiJobMapper());
    }

    //
    // AppConfiguration
    //
    public AppConfigurations readAppConfigurationFromFile() {
        // App configuration is stored as a one-element list by writeAppConfigurationToFile.
        List<AppConfigurations> content = readContentFromFile(FileContentStorageModel.APP_CONFIGURATION, new ApiAppConfigurationMapper());
        // Returns the first element, or null when the read yields null or an empty list.
        if (content != null && !content.isEmpty()) {
            return content.get(0);
        }
        return null;
    }

    public void writeAppConfigurationToFile(ApiAppConfigurations appConfigurations) {
        // Wraps the single configuration in a one-element list because the file helpers only
        // handle lists.
        writeContentToFile(Collections.singletonList(appConfigurations), FileContentStorageModel.APP_CONFIGURATION);
    }


    //
    // Generic
    //
    private <API, MODEL> List<MODEL> readContentFromFile(FileContentStorageModel storageModel,
                                                         Mapper<API, MODEL> mapper) {

        // Resolves the file for storageModel and passes the constant on to FileUtils. The constant
        // also carries the element class from jsonStorageClass(), so each caller's mapper must
        // accept that class.
        File file = getContentCacheFile(context, storageModel);
        List<API> jsonEventList = FileUtils.readJsonContentFile(context, file, storageModel);
        // ListMapper applies mapper to each read element, producing the model list in file order.
        return new ListMapper<>(mapper).map(jsonEventList);
    }

    private <API> void writeContentToFile(List<API> contentList, FileContentStorageModel storageModel) {
        // The elements of contentList should be of the model's jsonStorageClass so that
        // readContentFromFile can parse them back.
        File contentFile = getContentCacheFile(context, storageModel);
        FileUtils.writeJsonContentFile(context, contentFile, storageModel, contentList);
    }

    private <API> void writeJSONContentToFileWithLoganSquare(List<API> contentList, FileContentStorageModel storageModel) {

        // Targets the same file as writeContentToFile but writes it through FileUtils'
        // LoganSquare-based writer.
        File contentFile = getContentCacheFile(context, storageModel);
        FileUtils.writeJsonContentFileFasterWithLoganSquare(context, contentFile, storageModel, contentList);
    }

    public void deleteStoredContent() {
        // Walks every storage model, so the file of a newly added constant is cleared here
        // automatically.
        for (FileContentStorageModel contentModel : FileContentStorageModel.values()) {
            // USER and APP_CONFIGURATION files are kept, and the user file has its own
            // deleteLoggedUser. Media and bundle directories are not touched by this loop.
            if (!FileContentStorageModel.USER.equals(contentModel) &&
                    !FileContentStorageModel.APP_CONFIGURATION.equals(contentModel)) {

                File contentFile = getContentCacheFile(context, contentModel);
                FileUtils.deleteJsonContentFile(contentFile);
            }
        }
    }

    //
    // Media files
    //
    public File getMediumFile(Media medium) {
        File file;
        // A null medium gives a null file. Otherwise the file is named by the medium's id in the
        // media directory and need not exist yet, unlike getMediaFilePath, which checks.
        if (medium == null) {
            file = null;
        }
        else {
            File mediaFilesDir = FileContentStorage.getMediaFilesDir(context);
            file = new File(mediaFilesDir, medium.id());
        }
        return file;
    }

    public File getTemporaryMediumFile(Media medium) {
        File temporaryFilesDir = FileContentStorage.getTemporaryMediaFilesDir(context);
        // Uses the same naming as getMediumFile but in mediasTemp. The medium must not be null
        // here because its id is read without a check.
        return new File(temporaryFilesDir, medium.id());
    }

    public void deleteTemporaryMediaFiles() {
        File temporaryMediaFilesDir = getTemporaryMediaFilesDir(context);
        // Acts on mediasTemp only; the permanent medias directory is handled by deleteMediaFiles.
        FileUtils.deleteFilesInDir(temporaryMediaFilesDir);
    }

    public void deleteMediaFiles() {
        File mediaFilesDir = getMediaFilesDir(context);
        FileUtils.deleteFilesInDir(mediaFilesDir);
    }

    public void storeTemporaryFilesAsMedia() {
        File mediaFilesDir = getMediaFilesDir(context);
        File temporaryMediaFilesDir = getTemporaryMediaFilesDir(context);

        // listFiles returns null when the temporary directory is missing or cannot be read, and
        // then nothing is moved.
        File[] newMedias = temporaryMediaFilesDir.listFiles();
        if (newMedias != null) {
            for (File mediaFile : newMedias) {
                // Each file keeps its name when moved, so a medium's id still resolves through
                // getMediumFile and getMediaFilePath. The rename result is ignored, so a file that
                // fails to move stays in mediasTemp.
                mediaFile.renameTo(new File(mediaFilesDir, mediaFile.getName()));
            }
        }
    }

    //
    // Logged User
    //
    public User readLoggedUser() {
        // writeLoggedUser derives its key the same way from shared preferences. Both calls must
        // yield the same key for a stored user to map back.
        List<User> userList = readContentFromFile(FileContentStorageModel.USER,
                new FileUserMapper(EncryptionUtils.getGeneratedKey(
                        SharedPreferencesUtils.getSharedPreferences(context))));

        // Only the first entry is used. A missing or empty list gives null, meaning no logged user
        // is stored.
        return (userList != null && userList.size() > 0) ? userList.get(0) : null;
    }

    public void writeLoggedUser(User user) {
        List<FileUser> userList = new ArrayList<>(1);
        // Maps the user to a FileUser with the inverse mapper and the same preferences-derived key
        // as readLoggedUser.
        FileUser loggedFileUser = new FileUserMapperInverse(EncryptionUtils.getGeneratedKey(
                SharedPreferencesUtils.getSharedPreferences(context))).map(user);

        userList.add(loggedFileUser);
        // Stored as a one-element list in loggedUser.json, matching the first-element read in
        // readLoggedUser.
        writeContentToFile(userList, FileContentStorageModel.USER);
    }

    public void deleteLoggedUser() {
        // Removes only the user file, which deleteStoredContent skips.
        File contentFile = getContentCacheFile(context, FileContentStorageModel.USER);
        FileUtils.deleteJsonContentFile(contentFile);
    }
}
