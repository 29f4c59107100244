package com.telterix.nanrenzhuangandroid.operation.article;

import com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils;
import com.telterix.nanrenzhuangandroid.operation.OperationList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the members of a class.  Use this binding to set the members of
 * an instance of that type.
 */
public final class ArticleUpdateOperationList$$InjectAdapter extends Binding<ArticleUpdateOperationList>
    implements MembersInjector<ArticleUpdateOperationList> {
  private Binding<ArticleViewUtils> _articleViewUtils;
  private Binding<OperationList> supertype;

  public ArticleUpdateOperationList$$InjectAdapter() {
    // A null provide key means this binding only injects members into an existing
    // ArticleUpdateOperationList and never creates one. False marks it as not a singleton.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.article.ArticleUpdateOperationList", false, ArticleUpdateOperationList.class);
  }

  /**
   * Links this binding to the bindings it depends on.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _articleViewUtils = (Binding<ArticleViewUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils", ArticleUpdateOperationList.class, getClass().getClassLoader());
    // The superclass members binding lets OperationList's own injected fields be filled as well.
    supertype = (Binding<OperationList>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.OperationList", ArticleUpdateOperationList.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are needed only for member injection, so nothing is added to getBindings.
    injectMembersBindings.add(_articleViewUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with {@code @Inject}.
   */
  @Override
  public void injectMembers(ArticleUpdateOperationList object) {
    object._articleViewUtils = _articleViewUtils.get();
    // After this class's field is set, the superclass fields are filled too.
    supertype.injectMembers(object);
  }
}
