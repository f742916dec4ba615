/*
 * Paging state: a start index, a page size named range (default 10), a total item count and a
 * current page number. getTotalPages derives the page count from total and range. paginate cuts a
 * list using index, range and total. No code here keeps index and currentPage in step, so callers
 * set each one.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

import java.util.List;

public class Pagination {
    
    private int index = 0;
    private int range = 10;
    private int total = 0;
    private int currentPage = 1;
    
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public int getRange() {
        return range;
    }
    public void setRange(int range) {
        this.range = range;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    
    public int getTotalPages() {
       
        // A total from 0 up to range counts as one page. Above that, range must not be 0, or the
        // modulo throws ArithmeticException.
        if(this.total <= this.range) return 1;
        
        // A partial last page adds one. For example, total 25 and range 10 give 25 % 10 = 5, so 2
        // + 1 = 3 pages.
        if(this.total % this.range > 0) {
            return (this.total/this.range) + 1;
        }

        return (this.total/this.range);
        
    }
    
    /**
     * Returns a view of registros starting at index. Example: index 20, range 10 and total 25 give
     * items 20 to 24. registros must hold total items.
     */
    public <K> List<K> paginate(List<K> registros) {
        // subList throws if index is past the computed end or if total exceeds the list size.
        return registros.subList(this.index, Math.min(this.index + this.range, this.total));
    }   
}
