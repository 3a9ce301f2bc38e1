// Stand-in for the platform class of the same name, which cannot be had: a JspException that
// wraps the Throwable it is built from.
package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

public class ContainerJspException extends JspException
{
  private static final long serialVersionUID = 1L;

  public ContainerJspException(Throwable pCause)
  {
    super(pCause);
  }
}
