/*
 * Accepts only file lists on a resource panel: drags without a file-list flavor are rejected on
 * enter and over. A drop passes the first file to the panel's actionDrop when the panel's
 * validator supports its format. The class overrides DropTarget's own listener methods, so it
 * serves as its own listener once it is set on the component.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.util.List;

import themeeditor.framework.doc.resources.validators.AnimationValidator;
import themeeditor.framework.doc.resources.validators.ResourceValidator;
import themeeditor.framework.view.components.UIUtils;

class PanelResource_DropTargetListener extends DropTarget
{
  PanelResource ref;
  
  public PanelResource_DropTargetListener(PanelResource refResource)
  {
    ref = refResource;
  }
      
  public void dragOver(DropTargetDragEvent e) 
  {
    e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);

    if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) 
    {
      e.rejectDrag();
    }
  }

  public void dropActionChanged(DropTargetDragEvent e)
  {
  }
      
  public void dragExit(DropTargetEvent e) 
  {
  }
      
  public void drop(DropTargetDropEvent e) 
  {
    try 
    {
      e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
      Transferable tr = e.getTransferable();

      if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) 
      {            
        List fileList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
        // Only the first file is used; an empty list throws, and the catch reports the drop as
        // failed.
        File fileInfo = (File) fileList.iterator().next();
        // Panels without a validator of their own still get the base extension check.
        ResourceValidator validator = ref.validator != null ? ref.validator : new AnimationValidator();
        if (validator.isSupportedFormat(ref.getSelectedResource(), fileInfo))
        {
          ref.actionDrop(fileInfo);
          e.dropComplete(true);
        }
        else
        {
          UIUtils.showErrorMessage(ref, "illegalArgumentException.file_format_not_supported", new Object[] {});
          e.dropComplete(false);
        }
      }
      else
        e.dropComplete(false);
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace();
      e.dropComplete(false);
    }
  }
      
  public void dragEnter(DropTargetDragEvent e)
  {   
    if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) 
    {
      e.rejectDrag();
    }
  }
}
