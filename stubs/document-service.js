// Stand-in for the document service that DocumentDao reads over JSONP; not the real service.
// Usage: node stubs/document-service.js PORT DATAFILE
// Listens on 127.0.0.1:PORT, any path, and answers "<cb>(<json>);" with cb from the query string.
const http = require('http');
const fs = require('fs');

const [port, dataFile] = process.argv.slice(2);
const accounts = JSON.parse(fs.readFileSync(dataFile, 'utf8'));

// A Meta value as one string: an array's first value.
function metaValue(doc, field) {
    const value = doc.Meta[field];
    return Array.isArray(value) ? value[0] : value;
}

function answer(query) {
    const command = query.get('command');
    if (command !== 'SpecificDoc' && command !== 'ListDocs') {
        return {error: 400};
    }
    const docs = accounts[query.get('account')];
    if (!docs) {
        return {error: 404};
    }
    if (command === 'SpecificDoc') {
        return docs.find(doc => doc.Meta.Id === query.get('id')) || {error: 404};
    }

    let list = docs;
    if (query.has('filter')) {
        const text = query.get('filter').toLowerCase();
        list = list.filter(doc => [doc.Content || ''].concat(...Object.values(doc.Meta))
            .some(value => String(value).toLowerCase().includes(text)));
    }
    if (query.has('after')) {
        list = list.filter(doc => metaValue(doc, 'Date') > query.get('after'));
    }
    if (query.has('until')) {
        list = list.filter(doc => metaValue(doc, 'Date') <= query.get('until'));
    }
    if (query.has('sortfield')) {
        const field = query.get('sortfield');
        list = list.slice().sort((a, b) => {
            const x = String(metaValue(a, field) || ''), y = String(metaValue(b, field) || '');
            return x < y ? -1 : x > y ? 1 : 0;
        });
    }
    if (query.get('sortreverse') === 'true') {
        list = list.slice().reverse();
    }
    const skip = Number(query.get('skip') || 0);
    list = list.slice(skip, query.has('count') ? skip + Number(query.get('count')) : undefined);
    if (query.get('metaonly') === 'true') {
        list = list.map(doc => ({Meta: doc.Meta}));
    }
    return list;
}

http.createServer((request, response) => {
    const query = new URL(request.url, 'http://localhost').searchParams;
    response.writeHead(200, {'Content-Type': 'application/javascript'});
    response.end(query.get('cb') + '(' + JSON.stringify(answer(query)) + ');');
}).listen(Number(port), '127.0.0.1');
