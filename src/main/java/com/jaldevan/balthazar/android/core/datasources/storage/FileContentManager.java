/*
 * Keeps an in-memory cache, keyed by id, of downloaded content in front of a FileContentStorage
 * that saves each kind as API entities. The kinds are media, categories, posts, questions,
 * quizzes, sponsors, events, applications, jobs, sponsor forms, goals, levels and app
 * configuration. A store method usually fills the cache from domain objects, converts them with an
 * inverse mapper and writes the file. Most getters load their cache from the file on first use,
 * while categories are loaded once in the constructor. Tree queries resolve ContentChild
 * references (a type plus an id) through these getters to find parents and children, to detect
 * courses, quizzes and annals, and to count posts and questions. getInstance hands out one shared
 * instance, so every caller works on the same cached state.
 */
package com.jaldevan.balthazar.android.core.datasources.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.network.entities.ApiApplicationDescription;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiCategory;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiJob;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPost;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuiz;
import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiEvent;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiGoal;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMemberLevel;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiAppConfigurationInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiApplicationDescriptionInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiCategoryInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiMediaInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiPostInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuestionInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuestionMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuizInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.events.ApiEventMapperInverse;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiSponsorFormMapperInverse;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.job.ApiJobInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiSponsorInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiGoalInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiMemberLevelInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileContentManager implements IStaticContentManager {

    private final FileContentStorage contentStorage;
    /**
     * Held in a volatile field so that the double-checked locking in getInstance gives other
     * threads a fully built instance.
     */
    private static volatile FileContentManager instance;

    /**
     * Each map is keyed by the item's id(). A null map means that kind has not been loaded yet,
     * and that is what most lazy getters test before they read the file.
     */
    private Map<String, Media> medias;
    private Map<String, Category> categories;
    private Map<String, Post> posts;
    private Map<String, Question> questions;
    private Map<String, Quiz> quizzes;
    private Map<String, Sponsor> sponsors;
    private Map<String, Event> events;
    private Map<String, ApplicationDescription> applications;
    private Map<String, Job> jobs;
    private Map<String, SponsorForm> sponsorForms;
    /**
     * These lists have no id index. Their getters read the file again when the list is null or
     * empty, and the store methods set them to null to force that.
     */
    private List<UserGoal> userGoalList;
    private List<UserLevel> userLevelList;
    /**
     * Read from the file on the first getAppConfigurations call. storeAppConfigurations and
     * deleteStoredContent reset it to null.
     */
    private AppConfigurations appConfigurations;


    /**
     * Categories are the only kind loaded eagerly. getCategory, getStoredCategories and
     * getFirstCategoryForContentType read the map without loading from the file, so they depend on
     * this step or on storeCategoryList.
     */
    private FileContentManager(@NonNull FileContentStorage contentStorage) {
        this.contentStorage = contentStorage;
        this.writeCategoryListIntoMap(contentStorage.readCategoryContentFromFile());
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their
     * contentStorage argument. The second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static FileContentManager getInstance(@NonNull FileContentStorage contentStorage) {
        if (instance == null) {
            synchronized (FileContentManager.class) {
                if (instance == null) {
                    instance = new FileContentManager(contentStorage);
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the map from scratch, sized to the list. When two items share an id, the later one
     * replaces the earlier. The other write...IntoMap helpers follow the same pattern, so each
     * call replaces the whole cache for that kind instead of merging into it.
     */
    private void writeMediaListIntoMap(List<Media> mediaList) {
        int mediaListSize;
        medias = new HashMap<>(mediaList.size());
        mediaListSize = mediaList.size();
        for (int i = 0; i < mediaListSize; i++) {
            Media media = mediaList.get(i);
            medias.put(media.id(), media);
        }
    }

    private void writeCategoryListIntoMap(List<Category> categoryList) {
        int categoryListSize;
        this.categories = new HashMap<>(categoryList.size());
        categoryListSize = categoryList.size();
        for (int i = 0; i < categoryListSize; i++) {
            Category category = categoryList.get(i);
            this.categories.put(category.id(), category);
        }
    }

    private void writePostListIntoMap(List<Post> postList) {
        int postListSize;
        this.posts = new HashMap<>(postList.size());
        postListSize = postList.size();
        for (int i = 0; i < postListSize; i++) {
            Post post = postList.get(i);
            this.posts.put(post.id(), post);
        }
    }

    private void writeQuestionListIntoMap(List<Question> questionList) {
        int questionListSize;
        this.questions = new HashMap<>(questionList.size());
        questionListSize = questionList.size();
        for (int i = 0; i < questionListSize; i++) {
            Question question = questionList.get(i);
            this.questions.put(question.id(), question);
        }
    }

    private void writeQuizListIntoMap(List<Quiz> quizList) {
        int quizListSize;
        this.quizzes = new HashMap<>(quizList.size());
        quizListSize = quizList.size();
        for (int i = 0; i < quizListSize; i++) {
            Quiz quiz = quizList.get(i);
            this.quizzes.put(quiz.id(), quiz);
        }
    }

    private void writeSponsorListIntoMap(List<Sponsor> sponsorList) {
        int sponsorListSize;
        this.sponsors = new HashMap<>(sponsorList.size());
        sponsorListSize = sponsorList.size();
        for (int i = 0; i < sponsorListSize; i++) {
            Sponsor sponsor = sponsorList.get(i);
            this.sponsors.put(sponsor.id(), sponsor);
        }
    }

    private void writeEventListIntoMap(List<Event> eventList) {
        int eventListSize;
        this.events = new HashMap<>(eventList.size());
        eventListSize = eventList.size();
        for (int i = 0; i < eventListSize; i++) {
            Event event = eventList.get(i);
            this.events.put(event.id(), event);
        }
    }

    private void writeApplicationListIntoMap(List<ApplicationDescription> applicationList) {
        int applicationListSize;
        this.applications = new HashMap<>(applicationList.size());
        applicationListSize = applicationList.size();
        for (int i = 0; i < applicationListSize; i++) {
            ApplicationDescription application = applicationList.get(i);
            this.applications.put(application.id(), application);
        }
    }

    /**
     * Unlike the other helpers, this one skips null entries, so a list that contains null forms
     * does not fail on id().
     */
    private void writeSponsorFormListIntoMap(List<SponsorForm> sponsorFormList) {
        int sponsorFormListSize;
        sponsorFormListSize = sponsorFormList.size();
        this.sponsorForms = new HashMap<>(sponsorFormListSize);
        for (int i = 0; i < sponsorFormListSize; i++) {
            SponsorForm sponsorForm = sponsorFormList.get(i);
            if (sponsorForm != null) {
                this.sponsorForms.put(sponsorForm.id(), sponsorForm);
            }
        }
    }


    /**
     * Updates the cache first, then converts each Media back to ApiMedia through ListMapper and
     * passes the list to storage. Categories, posts, questions, quizzes, events and applications
     * are stored the same way.
     */
    @Override
    public void storeMediaList(List<Media> mediaList) {
        this.writeMediaListIntoMap(mediaList);
        List<ApiMedia> jsonMediaList = new ListMapper<>(new ApiMediaInverseMapper()).map(mediaList);
        this.contentStorage.writeMediaContentToFile(jsonMediaList);
    }

    @Override
    public List<Media> getStoredMedias() {
        // Returns a new list on each call, in HashMap iteration order rather than the order the
        // media were stored in. An empty cache gives an empty list.
        List<Media> result = new ArrayList<>();
        if (medias == null) {
            writeMediaListIntoMap(contentStorage.readMediaContentFromFile());
        }
        if (medias != null) {
            for (Map.Entry<String, Media> mediaEntry : this.medias.entrySet()) {
                result.add(mediaEntry.getValue());
            }
        }
        return result;
    }

    @Override
    public Media getMedium(String id) {
        // The first lookup loads the whole media file. An unknown id returns null from the map.
        if (medias == null) {
            writeMediaListIntoMap(contentStorage.readMediaContentFromFile());
        }
        return medias.get(id);
    }

    @Override
    public File getMediumFile(Media medium) {
        return contentStorage.getMediumFile(medium);
    }

    @Override
    public MediaWithFile getMediumWithFile(Media medium) {
        // A null medium returns null before storage is asked for its file. As a result,
        // getMediaWithFileList puts a null entry in its output for each null medium in its input.
        if (medium == null)
            return null;

        File mediumFile = getMediumFile(medium);
        return MediaWithFile.create(medium, mediumFile);
    }

    @Override
    public List<MediaWithFile> getMediaWithFileList(List<Media> mediaList) {
        // The output keeps the input's order and size. A null input list gives an empty list.
        List<MediaWithFile> result = new ArrayList<>();
        if (mediaList != null) {
            int mediaListSize = mediaList.size();
            for (int i = 0; i < mediaListSize; i++) {
                Media medium = mediaList.get(i);
                result.add(getMediumWithFile(medium));
            }
        }
        return result;
    }

    @Override
    public void deleteMediaFiles() {
        // Removes files only; the Media metadata cache is left as it is.
        this.contentStorage.deleteMediaFiles();
    }

    @Override
    public File getTemporaryMediumFile(Media medium) {
        return contentStorage.getTemporaryMediumFile(medium);
    }

    @Override
    public void deleteTemporaryMediaFiles() {
        // Delegates to storage; no cached state here depends on temporary files.
        this.contentStorage.deleteTemporaryMediaFiles();
    }

    @Override
    public void storeTemporaryFilesAsMedia() {
        this.contentStorage.storeTemporaryFilesAsMedia();
    }

    @Override
    public void storeCategoryList(List<Category> categoryList) {
        this.writeCategoryListIntoMap(categoryList);
        List<ApiCategory> jsonCategoryList = new ListMapper<>(new ApiCategoryInverseMapper()).map(categoryList);
        this.contentStorage.writeCategoryContentToFile(jsonCategoryList);
    }

    @Override
    public List<Category> getStoredCategories() {
        // Does not read the file. The map is filled by the constructor or by storeCategoryList, so
        // this returns whatever those last loaded, in HashMap order.
        List<Category> result = new ArrayList<>();
        if (this.categories != null) {
            for (Map.Entry<String, Category> categoryEntry : this.categories.entrySet()) {
                result.add(categoryEntry.getValue());
            }
        }
        return result;
    }

    @Override
    public Category getMenuCategory() {
        // The menu is whichever MENU-typed category getFirstCategoryForContentType meets first. It
        // is null when none is cached.
        return getFirstCategoryForContentType(ContentType.MENU);
    }

    @Override
    public Category getCategory(String id) {
        return (this.categories == null) ? null : this.categories.get(id);
    }


    @Override
    public List<Category> getPodcastCategories(List<Podcast> podcastList) {
        List<Category> result = new ArrayList<>();
        if ((podcastList != null) && !podcastList.isEmpty()) {
            for (Podcast podcast : podcastList) {
                Category category = getCategory(podcast.contextId());
                if (category != null) {
                    result.add(category);
                }
            }
        }
        return result;
    }

    @Override
    public List<Pair<Podcast, Category>> getPodcastAndCategories(List<Podcast> podcastList) {
        // Uses the same lookup as getPodcastCategories, but keeps each podcast paired with its
        // category in podcast order. Podcasts with no cached category are left out.
        List<Pair<Podcast, Category>> result = new ArrayList<>();
        if ((podcastList != null) && !podcastList.isEmpty()) {
            for (Podcast podcast : podcastList) {
                Category category = getCategory(podcast.contextId());
                if (category != null) {
                    result.add(new Pair<>(podcast, category));
                }
            }
        }
        return result;
    }

    @Override
    public List<Category> getFavoriteCategories(List<Favorite> favoriteList) {
        // Resolves each favorite's contextId as a category id. Unmatched favorites are skipped,
        // and duplicate categories are kept.
        List<Category> result = new ArrayList<>();
        if ((favoriteList != null) && !favoriteList.isEmpty()) {
            for (Favorite favorite : favoriteList) {
                Category category = getCategory(favorite.contextId());
                if (category != null) {
                    result.add(category);
                }
            }
        }
        return result;
    }

    @Override
    public boolean canBePodcasted(Category category) {
        // Only CHAPTER categories are checked, and only their direct POST children. The first post
        // with textToSpeech set ends the scan with true. Any other content type returns false
        // without looking at its children.
        boolean foundPodcastable = false;

        //check if there  are post which can be podcasted in this category
        if (category.contentType() == ContentType.CHAPTER) {
            List<Post> posts = getCategoryPostChildren(category);
            for (Post post : posts) {
                if (post.textToSpeech()) {
                    foundPodcastable = true;
                    break;
                }
            }
        }
        return foundPodcastable;
    }

    @Override
    public Content getContentParent(String contentId, ContentChildType[] contentTypes) {
        Content parentContent = null;
        // Tries the child types in array order and returns the first parent found. For example,
        // with {POST, CATEGORY}, if the id is a post with a resolvable parent, that parent is
        // returned and the CATEGORY lookup is never made. An empty array returns null.
        for (int i = 0; i < contentTypes.length; i++) {
            parentContent = getContentParent(contentId, contentTypes[i]);
            if (parentContent != null) {
                break;
            }
        }
        return parentContent;
    }

    @Nullable
    @Override
    public Content getContentParent(String contentId, ContentChildType contentType) {
        // A null id returns null before any cache is touched or loaded.
        if (contentId == null) {
            return null;
        }

        Content content = null;
        // Types other than POST, QUIZ, QUESTION and CATEGORY leave content null, so a SPONSOR or
        // EVENT child, for example, has no parent here.
        switch (contentType) {
            case POST:
                content = getPostParent(contentId);
                break;
            case QUIZ:
                content = getQuizParent(contentId);
                break;
            case QUESTION:
                content = getQuestionParent(contentId);
                break;
            case CATEGORY:
                content = getCategoryParent(contentId);
                break;
        }
        return content;
    }

    @Nullable
    private Content getQuestionParent(@Nullable String questionId) {
        Question question = getQuestion(questionId);
        return (question != null) ? getAvailableParent(question.linkedParentsList()) : null;
    }

    @Override
    public List<Content> getCategoryParents(@Nullable String contentId) {
        // getCategoryParent stops at the first parent that resolves; this method instead collects
        // every POST or CATEGORY parent in listed order and skips other parent types. Empty
        // results are Collections.emptyList(), which cannot be modified, while non-empty results
        // are a fresh ArrayList.
        List<Content> list;

        Category category = getCategory(contentId);
        if (category != null) {
            list = new ArrayList<>();
            List<ContentChild> parents = category.linkedParentsList();
            if (parents != null && !parents.isEmpty()) {
                for (ContentChild parent : parents) {
                    switch (parent.type()) {
                        case POST:
                            list.add(getPost(parent.id()));
                            break;
                        case CATEGORY:
                            list.add(getCategory(parent.id()));
                            break;
                        default:
                            break;
                    }
                }
            } else {
                list = Collections.emptyList();
            }
        } else {
            list = Collections.emptyList();
        }

        return list;
    }

    @Nullable
    private Content getCategoryParent(@Nullable String contentId) {
        Category content = getCategory(contentId);
        return (content != null) ? getAvailableParent(content.linkedParentsList()) : null;
    }

    @Nullable
    private Content getQuizParent(@Nullable String quizId) {
        Quiz quiz = getQuiz(quizId);
        return (quiz != null) ? getAvailableParent(quiz.linkedParentsList()) : null;
    }

    @Nullable
    private Content getPostParent(@Nullable String postId) {
        Post post = getPost(postId);
        return (post != null) ? getAvailableParent(post.linkedParentsList()) : null;
    }

    /**
     * Walks the parent references in order and returns the first one that resolves to a cached
     * post or category, so a first parent with an unknown id falls through to the next. Only a
     * POST or CATEGORY can be returned. A null or empty list gives null.
     */
    private Content getAvailableParent(List<ContentChild> parents) {
        Content content = null;
        if (parents != null && parents.size() > 0) {
            for (ContentChild parent : parents) {
                switch (parent.type()) {
                    case POST:
                        content = getPost(parent.id());
                        break;
                    case CATEGORY:
                        content = getCategory(parent.id());
                        break;
                    default:
                        content = null;
                }
                if (content != null) {
                    break;
                }
            }
        }
        return content;
    }

    @NonNull
    private List<Post> getCategoryPostChildren(@NonNull Category category) {
        List<Post> result = new ArrayList<>();

        List<ContentChild> children = category.childList();

        for (ContentChild child : children) {
            if (child.type() == ContentChildType.POST) {
                Post post = getPost(child.id());
                if (post != null) {
                    result.add(post);
                }
            }
        }

        return result;
    }

    @NonNull
    @Override
    public List<Content> getCategoryChildren(Category parentCategory, EnumSet<ContentChildType> contentsToInclude) {
        // Filters the child references by contentsToInclude before resolving each one through the
        // matching getter, so excluded types cost no lookup. Order follows childList. References
        // that do not resolve, or whose type has no case in the switch, are left out. For example,
        // children [POST p1, QUIZ q1, CATEGORY c1] with EnumSet.of(POST, CATEGORY) skip q1 and
        // give p1 then c1, provided both are cached.
        List<Content> result = new ArrayList<>();

        if (parentCategory != null) {

            List<ContentChild> children = parentCategory.childList();
            int childrenSize = children.size();
            for (int i = 0; i < childrenSize; i++) {
                ContentChild child = children.get(i);
                ContentChildType childType = child.type();
                if (contentsToInclude.contains(childType)) {
                    Content actualChild = null;
                    String childId = child.id();
                    switch (childType) {
                        case POST:
                            actualChild = getPost(childId);
                            break;
                        case QUIZ:
                            actualChild = getQuiz(childId);
                            break;
                        case QUESTION:
                            actualChild = getQuestion(childId);
                            break;
                        case CATEGORY:
                            actualChild = getCategory(childId);
                            break;
                        case SPONSOR:
                            actualChild = getSponsor(childId);
                            break;
                        case EVENT:
                            actualChild = getEvent(childId);
                            break;
                        case CATALOG_APPLICATION:
                            actualChild = getApplicationDescription(childId);
                            break;
                        default:
                            //Do nothing
                            break;
                    }
                    if (actualChild != null) {
                        result.add(actualChild);
                    }
                }
            }

        }

        return result;
    }

    @Override
    public List<Category> getCategoriesInMenu() {
        // The cast below is sound because only CATEGORY children are requested, and getCategory
        // resolves those, so every element is a Category. With no menu category cached, the result
        // is empty.
        Category menuCategory = getFirstCategoryForContentType(ContentType.MENU);
        List<Content> categoryChildren = getCategoryChildren(menuCategory, EnumSet.of(ContentChildType.CATEGORY));
        return (List<Category>) (List<?>) categoryChildren;
    }

    @Override
    public Pair<Boolean, Boolean> areCourseAndQuizAvailableInDiscipline(Category category) {
        // Reports (has course, has quiz) for a category. A Post counts as a course. A Question, or
        // a Quiz with at least one question reference, counts as a quiz. CHAPTER subcategories are
        // searched recursively; subcategories of other types are not entered. For example,
        // children [Post, CHAPTER holding a Quiz with 2 questions] give (true, true) after the
        // second child.
        List<Content> children = getCategoryChildren(category, EnumSet.allOf(ContentChildType.class));
        boolean foundCourse = false;
        boolean foundQuiz = false;

        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            Content content = children.get(i);
            if ((content instanceof Category) && (ContentType.CHAPTER == ((Category) content).contentType())) {
                Pair<Boolean, Boolean> foundPair = areCourseAndQuizAvailableInDiscipline((Category) content);
                // ORs the recursive result into the running flags, so a flag that has become true
                // stays true.
                foundCourse = ((foundCourse) || (foundPair.first)) ? true : false;
                foundQuiz = ((foundQuiz) || (foundPair.second)) ? true : false;
            } else if (content instanceof Post) {
                foundCourse = true;
            } else if (content instanceof Question) {
                foundQuiz = true;
            } else if ((content instanceof Quiz) && (((Quiz) content).questionList().size() > 0)) {
                foundQuiz = true;
            }

            // Stops early once both flags are set, because later children cannot change the
            // answer.
            if ((foundCourse) && (foundQuiz)) {
                break;
            }
        }

        return new Pair<>(foundCourse, foundQuiz);
    }

    @Override
    public boolean isAnnalsAvailableInDiscipline(Category disciplineCategory) {
        // Looks only at direct children and returns true if any of them is a category of type
        // ANNALS. An ANNALS category nested under a chapter is not found.
        List<Content> children = getCategoryChildren(disciplineCategory, EnumSet.allOf(ContentChildType.class));
        boolean foundAnnals = false;

        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            Content content = children.get(i);
            if ((content instanceof Category) && (ContentType.ANNALS == ((Category) content).contentType())) {
                foundAnnals = true;
            }
        }

        return foundAnnals;
    }

    @Override
    public void storePostList(List<Post> postList) {
        this.writePostListIntoMap(postList);
        List<ApiPost> jsonPostList = new ListMapper<>(new ApiPostInverseMapper()).map(postList);
        this.contentStorage.writePostContentToFile(jsonPostList);
    }

    @Override
    public List<Post> getStoredPosts() {
        // Loads the post file on the first call when nothing is cached, then copies the cached
        // values in HashMap order.
        List<Post> result = new ArrayList<>();
        if (this.posts == null) {
            writePostListIntoMap(contentStorage.readPostContentFromFile());
        }
        if (this.posts != null) {
            for (Map.Entry<String, Post> postEntry : this.posts.entrySet()) {
                result.add(postEntry.getValue());
            }
        }
        return result;
    }

    @Override
    public Post getPost(String id) {
        // Every post lookup in the tree walks goes through here, so the first tree query that
        // touches a post reads the whole post file.
        if (posts == null) {
            writePostListIntoMap(contentStorage.readPostContentFromFile());
        }
        return posts.get(id);
    }

    @Override
    public void storeQuestionList(List<Question> questionList) {
        this.writeQuestionListIntoMap(questionList);
        List<ApiQuestion> jsonQuestionList = new ListMapper<>(new ApiQuestionInverseMapper()).map(questionList);
        this.contentStorage.writeQuestionContentToFile(jsonQuestionList);
    }

    @Override
    public void storeApiQuestionList(List<ApiQuestion> questionList) {
        // Takes API entities directly: storage receives the list unchanged, and the cache is
        // rebuilt by mapping each ApiQuestion forward with ApiQuestionMapper. A null list is still
        // passed to storage, but the cache is then left as it was.
        this.contentStorage.writeQuestionContentToFile(questionList);
        if (questionList != null) {
            this.questions = new HashMap<>(questionList.size());
            ApiQuestionMapper mapper = new ApiQuestionMapper();
            int questionListSize = questionList.size();
            Question question;
            for (int i = 0; i < questionListSize; i++) {
                question = mapper.map(questionList.get(i));
                this.questions.put(question.id(), question);
            }
        }
    }

    @Override
    public Question getQuestion(String id) {
        // Loaded on first lookup. getQuestionParent, getCategoryChildren, the question count and
        // the job test questions all resolve question ids here.
        if (questions == null) {
            writeQuestionListIntoMap(contentStorage.readQuestionContentFromFile());
        }
        return questions.get(id);
    }

    @Override
    public void storeQuizList(List<Quiz> quizList) {
        this.writeQuizListIntoMap(quizList);
        List<ApiQuiz> jsonQuizList = new ListMapper<>(new ApiQuizInverseMapper()).map(quizList);
        this.contentStorage.writeQuizContentToFile(jsonQuizList);
    }

    @Override
    public Quiz getQuiz(String id) {
        // Loaded on first lookup. getQuizParent and getCategoryChildren resolve QUIZ references
        // through it.
        if (quizzes == null) {
            writeQuizListIntoMap(contentStorage.readQuizContentFromFile());
        }
        return quizzes.get(id);
    }

    @Override
    public void storeSponsorList(List<Sponsor> sponsorList) {
        // getSponsor never loads from the file, so after the write the cache is rebuilt from what
        // storage reads back. The map then reflects the file contents rather than the list passed
        // in.
        this.writeSponsorListIntoMap(sponsorList);
        List<ApiSponsor> jsonSponsorList = new ListMapper<>(new ApiSponsorInverseMapper()).map(sponsorList);
        this.contentStorage.writeSponsorContentToFile(jsonSponsorList);
        writeSponsorListIntoMap(contentStorage.readSponsorContentFromFile());
    }

    @Override
    public void storeMultiSponsorList(List<Sponsor> sponsorList) {
        // Written to a separate file and not cached; getMultiSponsorList reads that file on every
        // call.
        List<ApiSponsor> jsonSponsorList = new ListMapper<>(new ApiSponsorInverseMapper()).map(sponsorList);
        this.contentStorage.writeMultiSponsorContentToFile(jsonSponsorList);
    }

    @Override
    public Sponsor getSponsor(String sponsorId) {
        // Does not load from the file. It returns null until storeSponsorList or getSponsorsMap
        // has filled the map, and getCategoryChildren uses it for SPONSOR children.
        return (this.sponsors == null) ? null : this.sponsors.get(sponsorId);
    }

    @Override
    public Map<String, Sponsor> getSponsorsMap() {
        // Reads the file again when the map is null or empty, so a map emptied by
        // deleteStoredContent is refilled here. Returns the live cache map, not a copy.
        if (this.sponsors == null || this.sponsors.isEmpty()) {
            writeSponsorListIntoMap(contentStorage.readSponsorContentFromFile());
        }
        return this.sponsors;
    }

    @Override
    public List<Sponsor> getMultiSponsorList() {
        return contentStorage.readMultiSponsorContentFromFile();
    }

    @Override
    public void storeEventList(List<Event> eventList) {
        this.writeEventListIntoMap(eventList);
        List<ApiEvent> jsonEventList = new ListMapper<>(new ApiEventMapperInverse()).map(eventList);
        this.contentStorage.writeEventContentToFile(jsonEventList);
    }

    @Override
    public Event getEvent(String eventId) {
        // Loads only when the map is null. An emptied map therefore stays empty here until
        // getEventsMap or storeEventList refills it.
        if (this.events == null) {
            writeEventListIntoMap(contentStorage.readEventContentFromFile());
        }
        return this.events.get(eventId);
    }

    @Override
    public Map<String, Event> getEventsMap() {
        // Unlike getEvent, this also reloads an empty map, and it returns the cache itself.
        if (this.events == null || this.events.isEmpty()) {
            writeEventListIntoMap(contentStorage.readEventContentFromFile());
        }
        return this.events;
    }

    @Override
    public void storeApplicationList(List<ApplicationDescription> applicationList) {
        this.writeApplicationListIntoMap(applicationList);
        List<ApiApplicationDescription> jsonApplicationList = new ListMapper<>(new ApiApplicationDescriptionInverseMapper()).map(applicationList);
        this.contentStorage.writeApplicationContentToFile(jsonApplicationList);
    }

    @Override
    public ApplicationDescription getApplicationDescription(String applicationId) {
        // Loaded on first lookup; getCategoryChildren resolves CATALOG_APPLICATION children here.
        if (this.applications == null) {
            writeApplicationListIntoMap(contentStorage.readApplicationContentFromFile());
        }
        return this.applications.get(applicationId);
    }

    @Override
    public void storeGoalList(List<UserGoal> goalList) {
        // Nothing is cached on store. The list is written as ApiGoal, and the cache is reset so
        // the next getUserGoalList reads the file back.
        List<ApiGoal> jsonGoalList = new ListMapper<>(new ApiGoalInverseMapper()).map(goalList);
        this.contentStorage.writeGoalContentToFile(jsonGoalList);
        this.userGoalList = null;
    }

    @Override
    public List<UserGoal> getUserGoalList() {
        // An empty list is treated like a missing one, so after deleteStoredContent clears the
        // list, the file is read again.
        if (this.userGoalList == null || this.userGoalList.isEmpty()) {
            this.userGoalList = contentStorage.readGoalContentFromFile();
        }
        return this.userGoalList;
    }

    /**
     * The cached userLevelList is reset. getUserLevelList reads the file again only when that
     * cache is null or empty.
     */
    @Override
    public void storeUserLevelList(List<UserLevel> levelList) {
        List<ApiMemberLevel>jsonList = new ListMapper<>(new ApiMemberLevelInverseMapper()).map(levelList);
        contentStorage.writeMemberLevelsContentToFile(jsonList);
        this.userLevelList = null;
    }

    @Override
    public List<UserLevel> getUserLevelList() {
        if (userLevelList == null || userLevelList.isEmpty()) {
            this.userLevelList = contentStorage.readMemberLevelContentFromFile();
        }
        return this.userLevelList;
    }


    @Override
    public void storeSponsorFormList(List<SponsorForm> sponsorFormList) {
        // Fills the cache from the argument, writes the file, then rebuilds the cache from the
        // file read-back, so the final map holds what storage returns.
        writeSponsorFormListIntoMap(sponsorFormList);
        List<ApiSponsorForm> jsonSponsorFormList = new ListMapper<>(new ApiSponsorFormMapperInverse()).map(sponsorFormList);
        this.contentStorage.writeSponsorFormContentToFile(jsonSponsorFormList);
        writeSponsorFormListIntoMap(contentStorage.readSponsorFormContentFromFile());
    }

    @Override
    public SponsorForm getSponsorForm(String sponsorFormId) {
        // Loaded on first lookup, when the map is still null.
        if (this.sponsorForms== null) {
            writeSponsorFormListIntoMap(contentStorage.readSponsorFormContentFromFile());
        }
        return this.sponsorForms.get(sponsorFormId);
    }

    @Override
    public void deleteStoredContent() {
        // Removes the stored files, then empties the in-memory caches in place. Because maps are
        // cleared rather than set to null, getters that load only on null return nothing until
        // that kind is stored again. Getters that also reload on empty (sponsors map, events map,
        // jobs, goals) go back to the file. appConfigurations is set to null and read again on
        // next access.
        this.contentStorage.deleteStoredContent();
        if(this.medias != null) {
            this.medias.clear();
        }
        if(this.categories != null) {
            this.categories.clear();
        }
        if(this.posts != null) {
            this.posts.clear();
        }
        if(this.questions != null) {
            this.questions.clear();
        }
        if(this.quizzes != null) {
            this.quizzes.clear();
        }
        if(this.sponsors != null) {
            this.sponsors.clear();
        }
        if(this.events != null) {
            this.events.clear();
        }
        if(this.applications != null) {
            this.applications.clear();
        }
        if (this.userGoalList != null) {
            this.userGoalList.clear();
        }
        if(this.sponsorForms != null) {
            this.sponsorForms.clear();
        }
        if (this.jobs != null) {
            this.jobs.clear();
        }
        this.appConfigurations = null;
    }

    @Override
    public boolean hasStoredContent() {
        return false;
    }

    @Override
    public int getNumberOfCoursesInCategory(Category category) {
        // Counts the posts reachable through the category tree. Each direct Post adds one, and
        // every subcategory, of any content type, adds its own count recursively. For example, a
        // category with 2 posts and a subcategory holding 3 posts returns 5. A null category gives
        // 0, because getCategoryChildren then returns an empty list.
        List<Content> children = getCategoryChildren(category, EnumSet.allOf(ContentChildType.class));
        int numberOfCourses = 0;

        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            Content content = children.get(i);
            if ((content instanceof Category)) {
                numberOfCourses += getNumberOfCoursesInCategory((Category) content);
            } else if (content instanceof Post) {
                numberOfCourses += 1;
            }
        }

        return numberOfCourses;
    }

    @Override
    public int getNumberOfQuestionsInCategory(Category category) {
        // Counts questions the same way. A direct Question adds one, a Quiz adds one per question
        // reference that resolves in the question cache, and subcategories add their recursive
        // totals. For example, a quiz listing 4 question ids of which 3 are cached, plus 1 direct
        // question, gives 4.
        List<Content> children = getCategoryChildren(category, EnumSet.allOf(ContentChildType.class));
        int numberOfQuestions = 0;

        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            Content content = children.get(i);
            if ((content instanceof Category)) {
                numberOfQuestions += getNumberOfQuestionsInCategory((Category) content);
            } else if ((content instanceof Quiz)) {
                List<ContentChild> questionList = ((Quiz) content).questionList();
                int questionListSize = questionList.size();
                for (int j = 0; j < questionListSize; j++) {
                    Question question = getQuestion(questionList.get(j).id());
                    if (question != null) {
                        numberOfQuestions += 1;
                    }
                }
            } else if (content instanceof Question) {
                numberOfQuestions += 1;
            }
        }

        return numberOfQuestions;
    }

    @Nullable
    @Override
    public Category getFirstCategoryForContentType(ContentType contentType) {
        // Returns the first match in HashMap iteration order, which does not follow the order the
        // categories were stored in. When several categories share the type, the list order does
        // not decide which one comes back. Only categories loaded by the constructor or
        // storeCategoryList are seen.
        Category result = null;
        if (categories != null) {
            for (Map.Entry<String, Category> categoryEntry : this.categories.entrySet()) {
                Category category = categoryEntry.getValue();
                if (contentType.equals(category.contentType())) {
                    result = category;
                    break;
                }
            }
        }
        return result;
    }


    @Override
    public void storeJobList(List<Job> list) {
        // Clears the cache before writing, so the next getJobList or getJob reads the jobs back
        // from the file.
        jobs = null;
        List<ApiJob> jsonList = new ListMapper<>(new ApiJobInverseMapper()).map(list);
        this.contentStorage.writeJobContentToFile(jsonList);
    }

    private void loadJobsIfNeeded() {
        // Shared by getJobList and getJob, and reloads when the cache is null or empty. If storage
        // returns null, the cache is left as it was, which is why getJobList can still return
        // null.
        if (jobs == null || jobs.isEmpty()) {
            List<Job> items = contentStorage.readJobContentFromFile();
            if (items != null) {
                jobs = new HashMap<>();
                for (Job job : items) {
                    jobs.put(job.id(), job);
                }
            }
        }
    }

    @Nullable
    @Override
    public List<Job> getJobList() {
        loadJobsIfNeeded();
        // Copies the values into a new list, so callers can change it without touching the cache.
        // The order is HashMap order.
        return jobs != null ? new ArrayList<>(jobs.values()) : null;
    }

    @Nullable
    @Override
    public Job getJob(@NonNull String jobId) {
        loadJobsIfNeeded();
        return jobs != null ? jobs.get(jobId) : null;
    }

    @NonNull
    @Override
    public List<Question> getJobTestQuestions(Job job) {
        // Gathers the resolvable questions of every skill, in skill order, then sorts them by
        // indexInQuiz. A job with no skills returns an empty list without sorting.
        List<Question> result = new ArrayList<>();

        List<Skill> skills = job.skills();
        if (skills != null && skills.size() > 0) {
            for (Skill skill : skills) {
                List<Question> questions = getJobSkillQuestionsInternal(skill);
                if (questions != null) {
                    result.addAll(questions);
                }
            }

            // sort questions by indexInQuiz, questions without index last
            Collections.sort(result, new Comparator<Question>() {
                @Override
                public int compare(Question lhs, Question rhs) {
                    Integer lhsIndex = lhs.indexInQuiz();
                    Integer rhsIndex = rhs.indexInQuiz();
                    // Sorts ascending by index, with null indexes after all numbered ones; two
                    // nulls compare equal. Collections.sort is stable, so equal keys keep skill
                    // order. For example, indexes [3, null, 1] sort to [1, 3, null].
                    return (lhsIndex == null) ? (rhsIndex == null ? 0 : 1) : (rhsIndex == null ? -1 : lhsIndex - rhsIndex);
                }
            });
        }

        return result;
    }

    @Nullable
    private List<Question> getJobSkillQuestionsInternal(@NonNull Skill skill) {
        // Returns null, not an empty list, when the skill lists no questions, and the caller
        // checks for that. Question ids missing from the cache are dropped.
        List<ContentChild> children = skill.questions();
        List<Question> questions;
        if (children != null && children.size() > 0) {
            questions = new ArrayList<>();
            for (ContentChild child : children) {
                Question question = getQuestion(child.id());
                if (question != null) {
                    questions.add(question);
                }
            }
        } else {
            questions = null;
        }
        return questions;
    }

    @Override
    public AppConfigurations getAppConfigurations() {
        // Loaded from the file on first use and kept until storeAppConfigurations or
        // deleteStoredContent resets it.
        if (appConfigurations == null) {
            appConfigurations = contentStorage.readAppConfigurationFromFile();
        }
        return appConfigurations;
    }

    @Override
    public void storeAppConfigurations(AppConfigurations appConfigurations) {
        // Only the file is updated. The cache is reset so that the next read returns the
        // configuration as storage reads it back.
        this.contentStorage.writeAppConfigurationToFile(new ApiAppConfigurationInverseMapper().map(appConfigurations));
        this.appConfigurations = null;
    }
}
