/*
 * Logs users in and routes each later request to a handler registered for that user's HTTP
 * session. A POST without an action parameter goes to the inner login handler. That handler checks
 * login and password, builds the session's data module and menu page, and registers the session's
 * handlers in the shared listeners table under "sessionId-action" keys. Every later GET or POST
 * looks up id+"-"+action there and forwards to the handler it finds, or answers with an
 * unknown-request page. Logout or the end of the session unbinds the servlet from the session,
 * which removes those keys again.
 */
package evteno;

import InterGest.util.DataDescriptor;

import com.borland.internetbeans.IxControl;
import com.borland.internetbeans.SubmitEvent;
import com.borland.internetbeans.SubmitListener;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import megasoft.licence.LicenceChecker;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.User;
import megasoft.web.DownloadServletListener;
import megasoft.web.EditServletListener;
import megasoft.web.HtmlAddAfficheur;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlMenuBar;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlTarget;
import megasoft.web.MainServlet;
import megasoft.web.MainServletProvider;
import megasoft.web.MenuServletListener;
import megasoft.web.PageGarde;
import megasoft.web.ServletAdapter;
import megasoft.web.ServletListener;
import megasoft.web.Text;
import megasoft.web.UpdateServletListener;
import megasoft.web.ViewServletListener;

import patrimoine.activites.TacheFrame;

public class ServletConnexion2 extends HttpServlet implements MainServlet, HttpSessionBindingListener
{
  public static final String CONTENT_TYPE = "text/html";
  /**
   * Connection settings from the licence checker, set in init; the login handler reads url, login,
   * passWord and driver from it, so a login needs init to have got this far.
   */
  DataDescriptor dd;
  LocalFindModule lfm;
  ConnexionServletListener csl;
  /**
   * Static page built once when the class loads; doGet sends it when the request has no action or
   * its parameters can't be read.
   */
  static String page;
  /**
   * Runs once before requests are served. The order matters: me is set before the provider that
   * returns it is registered, and the licence descriptor is handed to LocalFindModule before any
   * session module is made. An exception is only printed, so init still returns normally with
   * whatever was set up by then.
   */
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    try
    {
      dd = LicenceChecker.getIncDataDescriptor();
      FindModuleProvider.setWebMode(true);
      me = this ;
      MainServletProvider.setMainServletProvider(new MyProvider());
      // Root for generated links: for this class it becomes "./evteno.ServletConnexion2?", so
      // links come back to this servlet carrying their own query parameters.
      HtmlTarget.setRacine("./" + getClass().getName()+"?");
      System.out.println(" racine ./" + getClass().getName()+"?");
      LocalFindModule.setDd(dd);

      // Replaces the table made by the field initializer, so the handler table starts empty here.
      listeners = new Hashtable();
      csl = new ConnexionServletListener();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }
  /**
   * Registers this session's listeners under the keys "id-menu", "id-70", "id-8", "id-2", "id-16",
   * "id-1" and "id-64". For example, session "ABC" sending action=8 reaches the edit listener
   * through the key "ABC-8". The servlet is bound to the session, so that its end removes them.
   */
  void initServlets(HttpServletRequest request,HtmlMenuBar hmb)throws ServletException,IOException
  {
    String id=request.getSession().getId();
    // Module for this session, fetched by session id; every handler built below works over it.
    LocalFindModule lfm=(LocalFindModule)FindModuleProvider.getDataModule(id);
    Categorie.setFindModule(lfm);
    MenuServletListener msl=new MenuServletListener(lfm);
    msl.setMenubar(hmb);
    listeners.put(id+"-"+"menu",msl);
    DownloadServletListener dsl=new DownloadServletListener(lfm);
    listeners.put(id+"-"+70,dsl);
    // One task displayer instance is registered under "911" on both the edit and the update
    // handler.
    HtmlAddAfficheur tacheAfficheur = TacheFrame.getHtmlAddAfficheur(lfm);
    EditServletListener esl=new  EditServletListener(lfm);
    esl.putListener("911",tacheAfficheur);
    listeners.put(id+"-"+8,esl);
    UpdateServletListener usl=new UpdateServletListener(lfm);
    usl.putListener("911",tacheAfficheur);
    listeners.put(id+"-"+2,usl);
    // One view handler instance serves the three actions 16, 1 and 64.
    ViewServletListener view=new ViewServletListener(lfm);
    listeners.put(id+"-"+16,view);
    listeners.put(id+"-"+1,view);
    listeners.put(id+"-"+64,view);
    request.getSession().setAttribute(getClass().getName(),this);

  }
  /**
   * Removes exactly the keys that initServlets puts. A key added there must also be removed here,
   * or it stays in the map after logout. Called when the session ends: on quit or on expiry.
   */
  void closeSession(String id)
  {
    // Fetched before the keys are dropped, because closing the module is the last step.
    LocalFindModule lfm=(LocalFindModule)FindModuleProvider.getDataModule(id);
    System.out.println("close session id "+id);
    listeners.remove(id+"-"+"menu");
    listeners.remove(id+"-"+8);
    listeners.remove(id+"-"+2);
    listeners.remove(id+"-"+16);
    listeners.remove(id+"-"+1);
    listeners.remove(id+"-"+64);
    listeners.remove(id+"-"+70);
    try
    {
    // Any failure here, including no module for this id, is printed and swallowed; the keys are
    // already gone by then.
    lfm.closeSession();
    }catch(Exception ignore)
    {
      ignore.printStackTrace();
    }
  }
  /**
   * Nothing to do on binding; initServlets registers the handlers before it binds the servlet.
   */
  public void valueBound(HttpSessionBindingEvent event)
  {
  }
  /**
   * Called by the container when the attribute is removed, as on a quit_ subaction, or when the
   * session is invalidated or expires.
   */
  public void valueUnbound(HttpSessionBindingEvent event)
  {
    closeSession(event.getSession().getId());
  }
  /**
   * Handlers of all sessions share this one table, keyed "sessionId-action", for example
   * "ABC-menu" or "ABC-16"; Hashtable methods are synchronized, which matters while requests of
   * several sessions run at once.
   */
  Hashtable listeners=new Hashtable();

  /**
   * Expects the full key with the session id included; getServletListener builds that key from a
   * request instead.
   */
  public ServletListener getListener(String action)
  {
    return (ServletListener)listeners.get(action);
  }


 IxControl ixControl1 = new IxControl();
 /**
  * Set in init; MyProvider returns it to callers of MainServletProvider.
  */
 MainServlet me;


  /**
   * Runs when the class loads, with no request, so the page it builds is the same for every
   * client.
   */
  static
  {
    try
    {
      StringBuffer bf=new StringBuffer();
      Text t=Text.getText("");
      PageGarde pg=new PageGarde((HttpServletRequest)null);
      t.add(pg.getValue());
      t.getCode(bf);
      page=bf.toString();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }

  /**
   * Looks up the handler for this session and action the same way doGet does, and writes the
   * unknown-request page when none is registered.
   */
  void traiter(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
     String action="";
     try
     {
       action=request.getParameter("action");
     }catch(Exception e){e.printStackTrace();}

     String id=request.getSession().getId();
     System.out.println("dogetsessionid   "+id);
     ServletListener sl=(ServletListener)listeners.get(id+"-"+action);
     if(sl==null)
     {
       response.setContentType(CONTENT_TYPE);
       PrintWriter out = response.getWriter();
       out.println("<html><head><title>Signatures Guestbook</title></head><body><h1>Requete inconnue</h1></body>");
     }

  }
  /**
   * An exception while reading the action or session id, or no action at all, sends the request to
   * the login handler; for example a form posting only login and password reaches csl. Otherwise
   * the session's handler for that action answers, or the unknown-request page does if this
   * session has none, as before login or after logout.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    String action="";
    String id="";
    try
    {
      action= request.getParameter("action");
      id=request.getSession().getId();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      response.setContentType(CONTENT_TYPE);
      csl.doPost(this,request,response);
      return;
    }
    if(action==null)
    {
      response.setContentType(CONTENT_TYPE);
      csl.doPost(this,request,response);
      return;
    }
    ServletListener sl=(ServletListener)listeners.get(id+"-"+action);
    if(sl==null)
    {
       response.setContentType(CONTENT_TYPE);
       PrintWriter out = response.getWriter();
       out.println("<html><head><title>Signatures Guestbook</title></head><body><h1>Requete inconnue</h1></body>");
       return;
    }
    sl.doPost(this,request,response);

  }
  /**
   * A GET with no action, or one whose parameters can't be read, gets the static page rather than
   * the login handler. Otherwise it follows doPost, and the key id+"-"+action picks the handler.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    String action="";
    String subaction=null;
    try
    {
      action= request.getParameter("action");
      subaction= request.getParameter("subaction");
      // Any subaction starting with "quit_" logs the session out before the action is looked at:
      // unbinding the servlet from the session closes it.
      if (subaction!=null && subaction.startsWith("quit_"))
      {
        // The attribute name is the class name, the same one initServlets used when binding.
        request.getSession().removeAttribute(getClass().getName());
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>Good Bye</title></head><body><h1>Good Bye</h1></body>");
        out.close();
        return;
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      response.setContentType(CONTENT_TYPE);
      PrintWriter out = response.getWriter();
      out.println(page);
      return;
    }

    if(action==null)
    {
      response.setContentType(CONTENT_TYPE);
      PrintWriter out = response.getWriter();
      out.println(page);
      return;
    }
    String id=request.getSession().getId();
    System.out.println("dogetsessionid   "+id);
    ServletListener sl=(ServletListener)listeners.get(id+"-"+action);
    if(sl==null)
    {
      response.setContentType(CONTENT_TYPE);
      PrintWriter out = response.getWriter();
      out.println("<html><head><title>Signatures Guestbook</title></head><body><h1>Requete inconnue</h1></body>");
        return;
    }
    sl.doGet(this,request,response);
  }
  public void destroy()
  {
  }

   /**
    * Wires the IxControl submit listener; a failure is printed and construction goes on.
    */
   public ServletConnexion2()
   {
     try
     {
       jbInit();
     }
     catch(Exception e)
     {
       e.printStackTrace();
     }
   }
   private void jbInit() throws Exception
   {
     ixControl1.addSubmitListener(new SubmitListener(){
       public void submitPerformed(SubmitEvent e){
         ixControl1_submitPerformed(e);
       }
     });
   }
   void ixControl1_submitPerformed(SubmitEvent e)
   {

   }
   /**
    * Replaces the five HTML special characters with entities and keeps every other character; "a<b
    * & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". The argument must not be null.
    */
   private static String escapeHtml(String s)
   {
     StringBuffer sb=new StringBuffer(s.length());
     for(int i=0;i<s.length();i++)
     {
       char c=s.charAt(i);
       switch(c)
       {
         case '<': sb.append("&lt;"); break;
         case '>': sb.append("&gt;"); break;
         case '&': sb.append("&amp;"); break;
         case '"': sb.append("&quot;"); break;
         case '\'': sb.append("&#39;"); break;
         default: sb.append(c);
       }
     }
     return sb.toString();
   }
   /**
    * Login handler, reached from doPost when a request has no action or its parameters can't be
    * read.
    */
   class ConnexionServletListener extends ServletAdapter
   {
     ConnexionServletListener()
     {
       super(null);
     }
     public void doPost(HttpServlet servlet,HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
     {
        String login="";
        try
        {
          // A missing parameter comes back null and is passed to verify as it is.
          login = request.getParameter("login");
        }catch(Exception e){e.printStackTrace();}
        String password="";
        try
        {
          password= request.getParameter("password");
        }catch(Exception e){e.printStackTrace();}
        try
        {
          // Checks the credentials against this session id; a throw ends the request with its
          // message escaped on the page, and no handlers are registered.
          LocalFindModule.verify(login,password,request.getSession().getId());
          System.out.println("openSessionid   "+request.getSession().getId());
        }
        catch(Exception exp)
        {
          exp.printStackTrace();
          response.setContentType(CONTENT_TYPE);
          PrintWriter out = response.getWriter();
          out.println("<html>");
          out.println("<head><title>ServletConnexion2</title></head>");
          out.println("<body>");
          out.println("<p>"+escapeHtml(String.valueOf(exp.getMessage()))+"</p>");
          out.println("</body></html>");
          return ;
        }
        // Reached only after a successful check; the session's data module is built from the
        // licence connection settings and the session id.
        MainDataModule pat = new MainDataModule(dd.url, dd.login, dd.passWord, dd.driver,request.getSession().getId());
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = null;
        out = response.getWriter();
        System.out.println(" hors du maindatamodule ");
        try
        {
          User us=pat.getUser();
          HtmlPage hp=HtmlPage.getHtmlPage();
          System.out.println(" barre html ");
          HtmlMenuBar hmb=us.getHtmlMenuBar();
          // Registers the session's handlers, then the menus are added to the page and written
          // out.
          initServlets(request,hmb);
          System.out.println(" menus html ");
          HtmlElement hlt=hmb.getHtmlMenus();
          hp.addBodyPart(hlt);
          hp.getCode(out);
        }
        catch(Exception exp)
        {
          exp.printStackTrace();
        }
     }
   }
   /**
    * Lets other code reach this servlet through MainServletProvider; getServlet returns null until
    * init has set me.
    */
   class MyProvider extends MainServletProvider
   {
     public MainServlet getServlet()
    {
      return me;
    }
   }
   /**
    * Same lookup as getListener, but the key is built from the request's session id, so callers
    * pass only the action.
    */
   public ServletListener getServletListener(String action,HttpServletRequest request)
   {
      String id=request.getSession().getId();
      ServletListener sl=(ServletListener)listeners.get(id+"-"+action);
      return sl;
   }


}
