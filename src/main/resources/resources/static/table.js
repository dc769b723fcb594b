// The table page's query: resubmit the filter form (the pager's select calls it).
function default_query(){document.getElementById('query_form').submit();}
