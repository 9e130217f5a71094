// Stand-in for the B4A jExcel library (anywheresoftware.b4a.objects.WorkbookWrapper): written from this app's calls, on jxl.
package anywheresoftware.b4a.objects;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class WorkbookWrapper {
    public static class WritableWorkbookWrapper {
        private WritableWorkbook workbook;

        public void Initialize(String dir, String fileName) throws IOException {
            workbook = Workbook.createWorkbook(new File(dir, fileName));
        }

        public WritableSheetWrapper AddSheet(String name, int index) {
            WritableSheetWrapper sheet = new WritableSheetWrapper();
            sheet.sheet = workbook.createSheet(name, index);
            return sheet;
        }

        public void Write() throws IOException {
            workbook.write();
        }

        public void Close() throws IOException, WriteException {
            workbook.close();
        }
    }

    public static class WritableSheetWrapper {
        private WritableSheet sheet;

        /** cell is the getObject() of a WritableCellWrapper. */
        public void AddCell(Object cell) throws WriteException {
            sheet.addCell((WritableCell) cell);
        }
    }

    public static class WritableCellFormatWrapper {
        /**
         * Only the constants this app names are defined here; the jExcel library's format wrapper
         * also offers the other alignments, colours and border styles.
         */
        public static final Alignment HALIGN_CENTRE = Alignment.CENTRE;
        public static final VerticalAlignment VALIGN_CENTRE = VerticalAlignment.CENTRE;
        public static final Colour COLOR_GREY_25_PERCENT = Colour.GREY_25_PERCENT;
        public static final Colour COLOR_BLUE = Colour.BLUE;
        public static final Border BORDER_BOTTOM = Border.BOTTOM;
        public static final BorderLineStyle BORDER_STYLE_THICK = BorderLineStyle.THICK;
        private WritableCellFormat format;

        public void Initialize() {
            format = new WritableCellFormat();
        }

        public void setHorizontalAlignment(Alignment alignment) throws WriteException {
            format.setAlignment(alignment);
        }

        /** Spelled as the app calls it. */
        public void setVertivalAlignment(VerticalAlignment alignment) throws WriteException {
            format.setVerticalAlignment(alignment);
        }

        public void setBackgroundColor(Colour colour) throws WriteException {
            format.setBackground(colour);
        }

        public void SetBorder(Border border, BorderLineStyle style, Colour colour) throws WriteException {
            format.setBorder(border, style, colour);
        }
    }

    public static class WritableCellWrapper {
        private WritableCell cell;

        public void InitializeText(int col, int row, String text) {
            cell = new Label(col, row, text);
        }

        public void SetCellFormat(WritableCellFormatWrapper format) {
            cell.setCellFormat(format.format);
        }

        public Object getObject() {
            return cell;
        }
    }
}
