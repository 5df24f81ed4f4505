/*
 * A base presenter that loads a category and helps order sponsor and job lists. A category is
 * loaded either directly by id, or by first fetching the parent content of an item and then
 * loading that parent's id as a category. Each result is stored in parentCategory and then passed
 * to the subclass through onCategoryLoaded. The callbacks hold the presenter only weakly, so a
 * pending load does not keep it alive, and a result that arrives after it is gone is dropped. The
 * helpers group partners or jobs under the domains named in the logged-in user's "wishedDomain"
 * profile field.
 */
package com.jaldevan.balthazar.android.ui.core.mvp;

import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GetCategoryPresenter<T extends Mvp.IView> extends BasePresenter<T>
        implements GetCategoryMvp.IPresenter<T> {

    /**
     * Orders jobs by title as plain strings, so the order is case-sensitive. An empty title comes
     * before any non-empty one.
     */
    protected static final Comparator<Job> JOB_TITLE_COMPARATOR = new Comparator<Job>() {
        @Override
        public int compare(Job lhs, Job rhs) {
            boolean lhsEmpty = TextUtils.isEmpty(lhs.title());
            boolean rhsEmpty = TextUtils.isEmpty(rhs.title());
            // If both titles are empty they compare equal; for example, "" against "Chef" returns
            // -1.
            if (lhsEmpty || rhsEmpty) {
                return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? -1 : 1);
            }
            return lhs.title().compareTo(rhs.title());
        }
    };

    protected final IContentDatasource contentDatasource;
    /**
     * This is overwritten by each delivered result, including null when a parent lookup finds
     * nothing.
     */
    protected Category parentCategory;

    protected GetCategoryPresenter(IContentDatasource contentDatasource) {
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void loadCategory(String categoryId) {
        // Each call gets its own callback, so with overlapping loads the result delivered last is
        // what parentCategory holds.
        this.contentDatasource.getCategory(categoryId, new GetCategoryCallback(this));
    }

    @Override
    public void loadParentCategory(String contentId, ContentChildType contentType) {
        // The parent arrives as plain content; its callback then loads it again as a Category, so
        // the subclass always receives a Category.
        this.contentDatasource.getCategoryParent(contentId, contentType, new GetCategoryParentCallback(this));
    }

    @Override
    public void loadParentCategory(String contentId, ContentChildType[] contentTypeList) {
        this.contentDatasource.getCategoryParent(contentId, contentTypeList, new GetCategoryParentCallback(this));
    }

    /**
     * The argument is null when a parent lookup found no parent.
     */
    protected abstract void onCategoryLoaded(Category content);

    private void onCategoryLoadedInternal(Category content) {
        // The category is stored before the subclass is notified, so onCategoryLoaded can already
        // read parentCategory.
        this.parentCategory = content;
        onCategoryLoaded(content);
    }

    private static class GetCategoryCallback implements ContentCallback<Category> {

        private final WeakReference<GetCategoryPresenter> presenterWeak;

        private GetCategoryCallback(GetCategoryPresenter presenter) {
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onContentRetrieved(Category content) {
            GetCategoryPresenter presenter = presenterWeak.get();
            // If the presenter has been garbage-collected, the result is silently dropped.
            if (presenter != null) {
                presenter.onCategoryLoadedInternal(content);
            }
        }
    }

    private static class GetCategoryParentCallback implements ContentCallback<Content> {

        private final WeakReference<GetCategoryPresenter> presenterWeak;

        private GetCategoryParentCallback(GetCategoryPresenter presenter) {
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onContentRetrieved(Content content) {
            GetCategoryPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                // With no parent content, the subclass gets null at once and no second request is
                // made.
                if (content != null) {
                    presenter.loadCategory(content.id());
                } else {
                    presenter.onCategoryLoadedInternal(null);
                }
            }
        }
    }


    @Deprecated
    protected List<Object> sortAndFilterPartners(List<SponsorWithLogo> items, User loggedUser) {
        ArrayList<Object> result = new ArrayList<>();

        if (items != null && !items.isEmpty()) {
            // The maps are keyed by domain id, and the first Domain object seen for an id is the
            // one kept.
            HashMap<String, Domain> sortedDomains = new HashMap<>();
            HashMap<String, ArrayList<SponsorWithLogo>> sortedSponsors = new HashMap<>();

            // loggedUser and its profile are dereferenced without a null check, so both must be
            // non-null.
            Set<String> allowedDomains = getUserWishedDomains(loggedUser);

            for (SponsorWithLogo it : items) {
                if (it != null && it.sponsor() != null) {
                    Sponsor sponsor = it.sponsor();
                    List<Domain> domains = sponsor.domains();
                    if (domains != null && !domains.isEmpty()) {
                        for (Domain domain : domains) {
                            // Domains outside the wished set are dropped, so an empty wished set
                            // gives an empty result.
                            if (allowedDomains.contains(domain.id())) {
                                if (!sortedDomains.containsKey(domain.id())) {
                                    sortedDomains.put(domain.id(), domain);
                                    sortedSponsors.put(domain.id(), new ArrayList<SponsorWithLogo>());
                                }
                                sortedSponsors.get(domain.id()).add(it);
                            }
                        }
                    }
                }
            }

            ArrayList<String> domainKeys = new ArrayList<>(sortedDomains.keySet());
            // The shuffle makes the domain order differ between calls.
            Collections.shuffle(domainKeys);
            for (String s : domainKeys) {
                Domain domain = sortedDomains.get(s);
                ArrayList<SponsorWithLogo> sponsors = sortedSponsors.get(s);

                if (domain != null && sponsors != null && !sponsors.isEmpty()) {
                    result.add(domain.getDisplayName());
                    Collections.shuffle(sponsors);
                    result.addAll(sponsors);
                }
            }
        }

        return result;
    }

    /**
     * Uses the same grouping as above, but returns each wished domain mapped to its shuffled
     * sponsors; the map is empty when there are no items or no sponsor has a wished domain.
     */
    protected Map<Domain, List<SponsorWithLogo>> sortAndFilterPartnersByWishedDomains(List<SponsorWithLogo> items,
                                                                                      User loggedUser) {
        Map<Domain, List<SponsorWithLogo>> result = new HashMap<>();

        if (items != null && !items.isEmpty()) {
            HashMap<String, Domain> sortedDomains = new HashMap<>();
            HashMap<String, ArrayList<SponsorWithLogo>> sortedSponsors = new HashMap<>();

            Set<String> allowedDomains = getUserWishedDomains(loggedUser);

            for (SponsorWithLogo it : items) {
                if (it != null && it.sponsor() != null) {
                    Sponsor sponsor = it.sponsor();
                    List<Domain> domains = sponsor.domains();
                    if (domains != null && !domains.isEmpty()) {
                        for (Domain domain : domains) {
                            if (allowedDomains.contains(domain.id())) {
                                if (!sortedDomains.containsKey(domain.id())) {
                                    sortedDomains.put(domain.id(), domain);
                                    sortedSponsors.put(domain.id(), new ArrayList<SponsorWithLogo>());
                                }
                                sortedSponsors.get(domain.id()).add(it);
                            }
                        }
                    }
                }
            }

            ArrayList<String> domainKeys = new ArrayList<>(sortedDomains.keySet());
            Collections.shuffle(domainKeys);
            for (String s : domainKeys) {
                Domain domain = sortedDomains.get(s);
                ArrayList<SponsorWithLogo> sponsors = sortedSponsors.get(s);

                if (domain != null && sponsors != null && !sponsors.isEmpty()) {
                    Collections.shuffle(sponsors);
                    result.put(domain, sponsors);
                }
            }
        }

        return result;
    }

    /**
     * Only the first profile field named "wishedDomain" is used; the set is empty when that field
     * is absent, its value is null, or its value is neither a String nor a List.
     */
    protected Set<String> getUserWishedDomains(User loggedUser) {
        UserProfile userProfile = loggedUser.userProfile();

        UserProfileField wishedDomain = null;
        Set<String> set = new HashSet<>();
        List<UserProfileField> fields = userProfile.profileItemList();
        if (fields != null) {
            for (UserProfileField f : fields) {
                if (TextUtils.equals("wishedDomain", f.name())) {
                    wishedDomain = f;
                    break;
                }
            }
        }

        // The value is either a single domain id or a list of maps holding an "id" entry
        if (wishedDomain != null && wishedDomain.valueId() != null) {
            if (wishedDomain.valueId() instanceof String) {
                set.add((String) wishedDomain.valueId());
            } else if (wishedDomain.valueId() instanceof List) {
                for (Object o : ((List<?>) wishedDomain.valueId())) {
                    if (o instanceof Map) {
                        // List entries that are not maps are skipped; the "id" entry must be a
                        // String or null for the cast to succeed.
                        set.add((String) ((Map) o).get("id"));
                    }
                }
            }
        }

        return set;
    }

    /**
     * Returns a flat list of each wished domain as a Domain object, ordered by name, followed by
     * its jobs ordered by title; jobs with no domains, or only unwished ones, are left out.
     */
    protected List<Object> sortJobs(List<Job> items, User loggedUser) {
        ArrayList<Object> result = new ArrayList<>();

        if (items != null && !items.isEmpty()) {
            HashMap<String, Domain> sortedDomains = new HashMap<>();
            HashMap<String, ArrayList<Job>> sortedJobs = new HashMap<>();

            Set<String> allowedDomains = getUserWishedDomains(loggedUser);

            for (Job it : items) {
                if (it != null) {
                    List<Domain> domains = it.domains();
                    if (domains != null && !domains.isEmpty()) {
                        for (Domain domain : domains) {
                            if (allowedDomains.contains(domain.id())) {
                                if (!sortedDomains.containsKey(domain.id())) {
                                    sortedDomains.put(domain.id(), domain);
                                    sortedJobs.put(domain.id(), new ArrayList<Job>());
                                }
                                sortedJobs.get(domain.id()).add(it);
                            }
                        }
                    }
                }
            }

            // The Domain values are sorted, not the ids, so the order follows domain names.
            ArrayList<Domain> domainKeys = new ArrayList<>(sortedDomains.values());
            Collections.sort(domainKeys, new Comparator<Domain>() {
                @Override
                public int compare(Domain lhs, Domain rhs) {
                    // Names are compared as plain strings; a null name on the left side is
                    // reported as smaller.
                    return lhs.name() != null ? lhs.name().compareTo(rhs.name()) : -1;
                }
            });
            for (Domain domain : domainKeys) {
                ArrayList<Job> jobs = sortedJobs.get(domain.id());
                if (jobs != null && !jobs.isEmpty()) {
                    result.add(domain);

                    // Each domain's job list is sorted in place before it is appended.
                    Collections.sort(jobs, JOB_TITLE_COMPARATOR);
                    result.addAll(jobs);
                }
            }
        }

        return result;
    }
}
