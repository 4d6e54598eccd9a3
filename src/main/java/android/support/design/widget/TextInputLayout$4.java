/*
 * Forwards each click to its TextInputLayout through passwordVisibilityToggleRequested(false). A
 * join point built from the shared static part is applied through AspectManager. onClickAdvice
 * then drops clicks that ClickFilter skips, and otherwise runs onClickBody inside a catch that
 * prints any throwable.
 */
package android.support.design.widget;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.JoinPointFactory;

class TextInputLayout$4 implements View.OnClickListener {
   @Override
   public void onClick(View view) {
   	JoinPoint linkerJoinPoint = JoinPointFactory.createJoinPoint(ajc$tjp_0, this, this, view);
   	AspectManager.getInstance().apply(linkerJoinPoint);
   	TextInputLayout$4.onClickAdvice(this, view, linkerJoinPoint, AspectManager.getInstance(), (ProceedingJoinPoint)linkerJoinPoint);
   }
   
   private static final void onClickBody(TextInputLayout$4 ajc$this, View view, JoinPoint linkerJoinPoint) {
       // The view argument is unused, so the outcome depends only on the owning layout.
       ajc$this.layout.passwordVisibilityToggleRequested(false);
   }
   private static final void onClickAdvice(TextInputLayout$4 ajc$this, View v, JoinPoint linkerJoinPoint,
   									AspectManager aspectManager, ProceedingJoinPoint proceedingJoinPoint) {
   	Object[] args = proceedingJoinPoint.getArgs();
   	// An empty argument array yields a null view, and that null still goes to
   	// ClickFilter.shouldSkip.
   	View view = (args.length == 0) ? null : (View)args[0];
   	// The click is dropped when the filter rejects the clicked view.
   	 if (ClickFilter.shouldSkip(view)) {
            return;
        }
   	
   	try{
   		// A throwable raised here is printed, and onClick then returns normally.
   		onClickBody(ajc$this, v, proceedingJoinPoint);
   	}catch(Throwable e){
   		e.printStackTrace();
   	}
   }
   
   
   
   /**
    * Set once by the constructor. Every click acts on this layout.
    */
   final TextInputLayout layout;
   
   private static JoinPointStaticPart ajc$tjp_0 = null;
   static {
   	ajc$preClinit();
   }
   
   private static void ajc$preClinit() {
       JoinPointFactory factory = new JoinPointFactory("TextInputLayout.java", TextInputLayout$4.class);
   	ajc$tjp_0 = factory.makeStaticPart("method-execution", factory.makeSignature("1", "onClick", "android.support.design.widget.TextInputLayout$4", "android.view.View", "view", "", "void"), 1113);
   }
   
   TextInputLayout$4(TextInputLayout layout) {
       this.layout = layout;
   }
  
}
