/*
 * Handles clicks on navigation menu item views. Each click builds a join point from the static
 * part ajc$tjp_0, hands it to the shared AspectManager, and passes it to onClickAdvice. That
 * method drops the click when ClickFilter.shouldSkip says so, and otherwise runs onClickBody,
 * printing any throwable instead of rethrowing it. onClickBody suspends presenter updates and
 * performs the item's action. When the action succeeded, it marks a checkable item as checked,
 * then resumes updates and refreshes the menu view.
 */
package android.support.design.internal;

import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.JoinPointFactory;

class NavigationMenuPresenter$1 implements View.OnClickListener {
   @Override
   public void onClick(View view) {
   	JoinPoint linkerJoinPoint = JoinPointFactory.createJoinPoint(ajc$tjp_0, this, this, view);
   	AspectManager.getInstance().apply(linkerJoinPoint);
   	NavigationMenuPresenter$1.onClickAdvice(this, view, linkerJoinPoint, AspectManager.getInstance(), (ProceedingJoinPoint)linkerJoinPoint);
   }
   
   private static final void onClickBody(NavigationMenuPresenter$1 ajc$this, View v, JoinPoint linkerJoinPoint) {
       // The cast assumes that this listener is only attached to NavigationMenuItemView instances.
       NavigationMenuItemView nmiv = (NavigationMenuItemView)v;
       ajc$this.presenter.setUpdateSuspended(true);
       MenuItemImpl menuitemimpl = nmiv.getItemData();
       boolean performItemAction = ajc$this.presenter.mMenu.performItemAction(menuitemimpl, ajc$this.presenter, 0);
       // The checked item changes only when all three hold: the item exists, it is checkable, and
       // the menu reported the action as performed.
       if (menuitemimpl != null && (menuitemimpl.isCheckable()) && performItemAction) {
           ajc$this.presenter.mAdapter.setCheckedItem(menuitemimpl);
       }
       // Updates are resumed before the refresh, so updateMenuView runs with updates no longer
       // suspended.
       ajc$this.presenter.setUpdateSuspended(false);
       ajc$this.presenter.updateMenuView(false);
   }
   private static final void onClickAdvice(NavigationMenuPresenter$1 ajc$this, View v, JoinPoint linkerJoinPoint,
   									AspectManager aspectManager, ProceedingJoinPoint proceedingJoinPoint) {
   	Object[] args = proceedingJoinPoint.getArgs();
   	// The view checked by the filter comes from the join point's arguments, and is null if it has
   	// none. The body still receives v directly.
   	View view = (args.length == 0) ? null : (View)args[0];
   	// The click is dropped when the filter rejects the clicked view.
   	 if (ClickFilter.shouldSkip(view)) {
            return;
        }
   	
   	try{
   		onClickBody(ajc$this, v, proceedingJoinPoint);
   	}catch(Throwable e){
   		e.printStackTrace();
   	}
   }
   
   
   
   final NavigationMenuPresenter presenter;
   
   private static JoinPointStaticPart ajc$tjp_0 = null;
   static {
   	ajc$preClinit();
   }
   
   private static void ajc$preClinit() {
       // Runs once from the static initializer, so every click reuses the same static part.
       JoinPointFactory factory = new JoinPointFactory("NavigationMenuPresenter.java", NavigationMenuPresenter$1.class);
   	ajc$tjp_0 = factory.makeStaticPart("method-execution", factory.makeSignature("1", "onClick", "android.support.design.internal.NavigationMenuPresenter$1", "android.view.View", "v", "", "void"), 339);
   }
   
   NavigationMenuPresenter$1(NavigationMenuPresenter presenter) {
       this.presenter = presenter;
   }
  
}
